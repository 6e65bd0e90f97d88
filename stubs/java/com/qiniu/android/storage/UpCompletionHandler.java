package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Stand-in for the Qiniu SDK's upload completion callback, called on the main thread with the
 * upload host's JSON answer (null when there is none).
 */
public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
