package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's share platform (the share service): here the one platform is the
 * system share sheet, which hands the share to the app the user picks.
 */
public class Platform {
    /** Action code reported to the PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
