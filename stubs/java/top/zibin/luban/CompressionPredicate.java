package top.zibin.luban;

/**
 * Stand-in for Luban's filter: true when the image at path should be compressed.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
