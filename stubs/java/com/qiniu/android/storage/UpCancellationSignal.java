package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's cancellation signal, asked while the file is being sent.
 */
public interface UpCancellationSignal {

    boolean isCancelled();
}
