// Stand-in for ShareSDK's one-key share (the share service). show opens the system share
// sheet (Intent.ACTION_SEND, plain text: the title, the text and the link), keeps what was shared
// as the last share record (getLastShare()), and reports the outcome to the callback:
// onComplete once the sheet is open, onError if no app can take the share.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    /** The platform name reported for shares through the system share sheet. */
    public static final String PLATFORM_SHARE_SHEET = "ShareSheet";

    /** What one share carried. */
    public static final class ShareRecord {
        public final String title;
        public final String titleUrl;
        public final String text;
        public final String imageUrl;
        public final String url;
        public final String platform;

        ShareRecord(String title, String titleUrl, String text, String imageUrl, String url, String platform) {
            this.title = title;
            this.titleUrl = titleUrl;
            this.text = text;
            this.imageUrl = imageUrl;
            this.url = url;
            this.platform = platform;
        }
    }

    private static volatile ShareRecord lastShare;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private PlatformActionListener callback;

    /** The last share that was handed to the share sheet, or null if none was. */
    public static ShareRecord getLastShare() {
        return lastShare;
    }

    /**
     * Asks for web authorization instead of a platform app's single sign-on. The system share sheet
     * has no authorization step: nothing to do.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform(PLATFORM_SHARE_SHEET);
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        String link = !TextUtils.isEmpty(url) ? url : titleUrl;
        if (!TextUtils.isEmpty(link)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, Platform.ACTION_SHARE, e);
            }
            return;
        }
        lastShare = new ShareRecord(title, titleUrl, text, imageUrl, url, platform.getName());
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
