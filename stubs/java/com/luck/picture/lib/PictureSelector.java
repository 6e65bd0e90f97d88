// Stand-in for PictureSelector (the served one needs an image engine the app never sets): opens
// the system picker (see PictureSelectionModel) and turns what it returns into
// LocalMedia with readable file paths, copying content into the app's cache directory.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    private static final String CACHE_DIR = "picture_selector";

    /** The selection started last; its settings apply to the result read next. */
    static volatile PictureSelectionModel pending;
    private static Context appContext;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** mimeType: PictureMimeType.ofImage() or ofVideo(). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The picked items of a picker result (never null; empty when nothing usable came back), at
     * most the selection's maxSelectNum, one in single mode.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, which reads back the list it put into the result Intent, this
        // rebuilds it from the picker's URIs and needs create() to have run in this process, or
        // the list is empty.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null || appContext == null) {
            return result;
        }
        Set<Uri> uris = new LinkedHashSet<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The system picker sets no maximum, so the cap comes from the last selection started: for
        // maxSelectNum 2 and three images back, only the first two are kept.
        PictureSelectionModel selection = pending;
        int max = Integer.MAX_VALUE;
        if (selection != null) {
            max = selection.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, selection.maxSelectNum);
        }
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            try {
                result.add(new LocalMedia(toLocalPath(uri)));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "can't read picked item " + uri, e);
            }
        }
        return result;
    }

    private static String toLocalPath(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = displayName(resolver, uri);
        if (name.indexOf('.') < 0) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            if (!TextUtils.isEmpty(extension)) {
                name = name + "." + extension;
            }
        }
        File dir = new File(appContext.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no content for " + uri);
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
        }
        return out.getAbsolutePath();
    }

    /** The item's file name from the provider, else the URI's last segment; no path separators. */
    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + uri, e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "media";
        }
        return name.replace('/', '_').replace('\\', '_');
    }
}
