package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's upload progress callback, called on the main thread with the share
 * of the file sent so far (0..1).
 */
public interface UpProgressHandler {

    void progress(String key, double percent);
}
