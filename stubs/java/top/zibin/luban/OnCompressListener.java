package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's listener. Called on the main thread: onStart before each image, then
 * onSuccess with the compressed file (or the original, when it is left as it is) or onError.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
