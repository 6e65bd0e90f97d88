/*
 * Implements the update library's HttpManager with one shared OkHttpClient. GET puts params into
 * the query string and POST puts them into a url-encoded form body. Both go through enqueue, which
 * turns each OkHttp outcome into onError or into onResponse with the body text. download streams
 * the response into a file, reports progress as it goes, and passes the file to onResponse once it
 * is fully written.
 */
package com.evretec.common.appupdate;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新的网络请求（OkHttp）。Answers come on OkHttp's threads; UpdateAppManager moves them
 * to the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // parse returns null for a malformed or non-HTTP(S) URL. In that case onError runs on the
        // caller's thread and no request is made.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // params must be non-null. Each entry is percent-encoded into the query, so {v=2} appends
        // ?v=2.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e.getMessage());
            return;
        }
        enqueue(request, callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every branch, which frees the connection
                // even when the status is an error.
                try (ResponseBody body = response.body()) {
                    // isSuccessful covers codes 200-299, so a 404, for example, is reported as
                    // "HTTP 404".
                    if (!response.isSuccessful()) {
                        callBack.onError("HTTP " + response.code());
                        return;
                    }
                    callBack.onResponse(body.string());
                } catch (IOException e) {
                    callBack.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * Streams url into path/fileName, reporting the share of bytes written after each chunk
     * (0..1 of total; total is -1 when the server does not send a length).
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        final File file = new File(path, fileName);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        // onBefore fires only after the URL is accepted, so a malformed URL yields onError without
        // onBefore.
        callback.onBefore();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        callback.onError("HTTP " + response.code());
                        return;
                    }
                    long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        // The mkdirs result isn't checked. If the folder can't be made,
                        // FileOutputStream throws and the catch below reports onError.
                        dir.mkdirs();
                    }
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    // FileOutputStream replaces any existing file with the same name.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is sent only when the length is known. With a total of
                            // 16384, the first 8192-byte chunk reports 0.5 and the second reports
                            // 1.0.
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // This is reached only after both streams are closed, so the file is complete
                    // on disk.
                    callback.onResponse(file);
                } catch (IOException e) {
                    // A failure in the middle of the stream ends up here and leaves the partly
                    // written file in place.
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
