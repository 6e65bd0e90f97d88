// Stand-in for PhotoPicker (me.iwf.photopicker.PhotoPicker), which is not served here: opens the
// system's image picker for a result. The picked images come back to the Activity's
// onActivityResult with the request code given, as content URIs (Intent.getData(), or
// getClipData() when several may be picked). Only the members the app calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int mPhotoCount = 9;
        private boolean mShowCamera = true;
        private boolean mShowGif = false;

        /** More than 1 lets several images be picked. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mPhotoCount = photoCount;
            return this;
        }

        /** Offers taking a photo with the camera beside picking one. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mShowCamera = showCamera;
            return this;
        }

        /** Whether GIF images can be picked. */
        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mShowGif = showGif;
            return this;
        }

        /** The system picker has no preview of its own to switch. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, mShowGif
                    ? new String[]{"image/jpeg", "image/png", "image/webp", "image/gif"}
                    : new String[]{"image/jpeg", "image/png", "image/webp"});
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mPhotoCount > 1);
            Intent intent = pick;
            if (mShowCamera) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
