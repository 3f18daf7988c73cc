/*
 * Handles a Uri activity result. A non-null Uri is launched through the cropper's cropLauncher,
 * while null reports ErrorCode.UNKNOWN to the photo callback.
 */
package talnolor;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import de.talnolor.utils.ImageCropper;
import de.talnolor.utils.PhotoCallback;

public final class PhotoCropCallback implements ActivityResultCallback<Uri> {
    public final ImageCropper cropper;
    public final PhotoCallback callback;

    public PhotoCropCallback(ImageCropper imageCropper, PhotoCallback photoCallback) {
        this.cropper = imageCropper;
        this.callback = photoCallback;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        Uri uri = (Uri) obj;
        // Cropping starts only with a Uri, so the null branch ends the flow with an error instead.
        if (uri != null) {
            this.cropper.cropLauncher.launch(uri);
        } else {
            this.callback.onPhotoError(PhotoCallback.ErrorCode.UNKNOWN);
        }
    }
}
