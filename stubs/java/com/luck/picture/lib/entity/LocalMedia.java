package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's picked item: a readable local file (a copy in the app's cache
 * when the picker returned content).
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Path of a readable local file. */
    public String getPath() {
        return path;
    }
}
