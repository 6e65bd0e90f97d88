// Stand-in for Luban (image compression before upload). launch() compresses each loaded image off
// the main thread: it decodes with a power-of-two inSampleSize, scales the longer side down to at
// most MAX_SIDE pixels, applies the EXIF rotation and writes a JPEG of quality
// QUALITY into the cache folder "luban_disk_cache". Images of ignoreBy KB or less and
// images the filter rejects come back unchanged. The listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String TARGET_DIR = "luban_disk_cache";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban");
        t.setDaemon(true);
        return t;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreByKb = 100;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        /** Images of this many KB or less are not compressed. */
        public Builder ignoreBy(int kb) {
            ignoreByKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Compresses the loaded images one after another, asynchronously. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File targetDir = new File(context.getCacheDir(), TARGET_DIR);
            for (final String path : paths) {
                WORKER.execute(() -> {
                    if (listener != null) {
                        main.post(listener::onStart);
                    }
                    try {
                        final File result = compressOne(path, targetDir);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(result));
                        }
                    } catch (final Exception e) {
                        if (listener != null) {
                            main.post(() -> listener.onError(e));
                        }
                    }
                });
            }
        }

        private File compressOne(String path, File targetDir) throws IOException {
            if (path == null) {
                throw new IOException("no image path");
            }
            File source = new File(path);
            if (filter != null && !filter.apply(path)) {
                return source;
            }
            if (!source.isFile()) {
                throw new IOException("no image at " + path);
            }
            if (source.length() <= ignoreByKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not a decodable image: " + path);
            }
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            // The sample halves until the longer side falls below twice MAX_SIDE, and the bitmap
            // is then scaled down to MAX_SIDE. For example, 5000 px gives sample 2 (2500 px),
            // which is then scaled to 1280. Luban instead picks inSampleSize from the ratio of the
            // sides and the length of the longer side, and sets no fixed pixel cap, so its files
            // differ in size and dimensions.
            while (longer / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("can't decode " + path);
            }
            Matrix matrix = new Matrix();
            int decodedLonger = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedLonger > MAX_SIDE) {
                float scale = MAX_SIDE / (float) decodedLonger;
                matrix.postScale(scale, scale);
            }
            int rotation = exifRotation(path);
            if (rotation != 0) {
                matrix.postRotate(rotation);
            }
            if (!matrix.isIdentity()) {
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (transformed != bitmap) {
                    bitmap.recycle();
                    bitmap = transformed;
                }
            }
            if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
                throw new IOException("can't create " + targetDir);
            }
            File out = new File(targetDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                    throw new IOException("can't write " + out);
                }
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        private static int exifRotation(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
