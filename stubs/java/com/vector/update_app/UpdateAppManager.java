// Stand-in for update-app's manager. checkNewApp fetches the update information from the
// update URL through the app's HttpManager (GET, or POST when set), has the callback parse
// it, and calls hasNewApp when its update flag is "Yes", else noNewApp. showDialogFragment
// asks the user; on "升级" the APK is downloaded through the HttpManager into the app's cache and
// the downloaded file is reported (a toast and the log): installing it is the device's part.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UpdateAppManager {
    private static final String TAG = "UpdateAppManager";

    private final Activity activity;
    private final HttpManager httpManager;
    private final String updateUrl;
    private final ExceptionHandler exceptionHandler;
    private final boolean post;
    private final boolean hideDialogOnDownloading;
    private final int topPic;
    private final int themeColor;
    private final IUpdateDialogFragmentListener dialogListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        httpManager = builder.httpManager;
        updateUrl = builder.updateUrl;
        exceptionHandler = builder.exceptionHandler;
        post = builder.post;
        hideDialogOnDownloading = builder.hideDialogOnDownloading;
        topPic = builder.topPic;
        themeColor = builder.themeColor;
        dialogListener = builder.dialogListener;
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private boolean post;
        private boolean hideDialogOnDownloading;
        private int topPic;
        private int themeColor;
        private IUpdateDialogFragmentListener dialogListener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        /** No progress dialog while the APK downloads. */
        public Builder hideDialogOnDownloading() {
            this.hideDialogOnDownloading = true;
            return this;
        }

        /** Drawable shown at the top of the update dialog. */
        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        /** Colour of the update dialog's buttons (ARGB). */
        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        /** Throws IllegalStateException when the activity, HttpManager or update URL is missing. */
        public UpdateAppManager build() {
            if (activity == null || httpManager == null || TextUtils.isEmpty(updateUrl)) {
                throw new IllegalStateException("activity, HttpManager and update URL are required");
            }
            return new UpdateAppManager(this);
        }
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                main.post(() -> {
                    callback.onAfter();
                    handleAnswer(result, callback);
                });
            }

            @Override
            public void onError(final String error) {
                main.post(() -> {
                    callback.onAfter();
                    callback.noNewApp(error);
                });
            }
        };
        try {
            if (post) {
                httpManager.asyncPost(updateUrl, new HashMap<String, String>(), answer);
            } else {
                httpManager.asyncGet(updateUrl, new HashMap<String, String>(), answer);
            }
        } catch (Exception e) {
            report(e);
            callback.onAfter();
            callback.noNewApp(String.valueOf(e.getMessage()));
        }
    }

    private void handleAnswer(String result, UpdateCallback callback) {
        UpdateAppBean bean;
        try {
            bean = callback.parseJson(result);
        } catch (Exception e) {
            report(e);
            callback.noNewApp(String.valueOf(e.getMessage()));
            return;
        }
        if (bean == null) {
            callback.noNewApp("更新信息无法解析");
        } else if (bean.isUpdate()) {
            updateApp = bean;
            callback.hasNewApp(bean, this);
        } else {
            callback.noNewApp("没有新版本");
        }
    }

    /** Asks the user about the update found by checkNewApp; nothing when none was found. */
    public void showDialogFragment() {
        final UpdateAppBean bean = updateApp;
        if (bean == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        if (topPic != 0) {
            ImageView top = new ImageView(activity);
            top.setImageResource(topPic);
            top.setAdjustViewBounds(true);
            content.addView(top);
        }
        TextView title = new TextView(activity);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, 0);
        title.setText(!TextUtils.isEmpty(bean.getUpdateDefDialogTitle())
                ? bean.getUpdateDefDialogTitle() : String.format("是否升级到%s版本？", bean.getNewVersion()));
        content.addView(title);
        if (!TextUtils.isEmpty(bean.getUpdateLog())) {
            TextView log = new TextView(activity);
            log.setPadding(padding, padding / 2, padding, 0);
            log.setText(bean.getUpdateLog());
            content.addView(log);
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton("升级", (d, which) -> download(bean))
                .setNegativeButton("取消", (d, which) -> {
                    if (dialogListener != null) {
                        dialogListener.onUpdateNotifyDialogCancel(bean);
                    }
                })
                .create();
        if (themeColor != 0) {
            dialog.setOnShowListener(d -> {
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (positive != null) {
                    positive.setTextColor(themeColor);
                }
                if (negative != null) {
                    negative.setTextColor(themeColor);
                }
            });
        }
        dialog.show();
    }

    private void download(final UpdateAppBean bean) {
        if (TextUtils.isEmpty(bean.getApkFileUrl())) {
            report(new IOException("the update information has no APK address"));
            Toast.makeText(activity, "没有安装包地址", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String fileName = Uri.parse(bean.getApkFileUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        final ProgressDialog progress = hideDialogOnDownloading ? null : new ProgressDialog(activity);
        if (progress != null) {
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setMessage("正在下载新版本...");
        }
        httpManager.download(bean.getApkFileUrl(), dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                main.post(() -> {
                    if (progress != null && !activity.isFinishing()) {
                        progress.show();
                    }
                });
            }

            @Override
            public void onProgress(final float fraction, long total) {
                main.post(() -> {
                    if (progress != null) {
                        progress.setProgress(Math.round(fraction * 100));
                    }
                });
            }

            @Override
            public void onError(final String error) {
                main.post(() -> {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    report(new IOException(error));
                    Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(final File file) {
                main.post(() -> {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    Log.i(TAG, "new version " + bean.getNewVersion() + " downloaded to " + file
                            + "; installing it is left to the device");
                    Toast.makeText(activity, "新版本已下载：" + file, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    private void report(Exception e) {
        if (exceptionHandler != null) {
            exceptionHandler.onException(e);
        } else {
            Log.w(TAG, e);
        }
    }
}
