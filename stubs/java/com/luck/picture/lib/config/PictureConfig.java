package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's configuration constants.
 */
public final class PictureConfig {
    /** Selection modes. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** The usual request code for the picker's result. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
