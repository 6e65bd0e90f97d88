package com.vector.update_app;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for update-app's network interface, implemented by the app (UpdateAppHttpUtil).
 * Results may come on any thread; {@link UpdateAppManager} moves them to the main thread.
 */
public interface HttpManager {

    /** GETs url with params as the query string; answers the response body or an error text. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** POSTs params as a form to url; answers the response body or an error text. */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Downloads url into path/fileName, reporting progress, then the file or an error text. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress: 0..1 of total bytes. */
        void onProgress(float progress, long total);

        void onError(String error);

        void onResponse(File file);

        /** Called before the download starts. */
        void onBefore();
    }
}
