/*
 * PhotoCallback that converts a taken bitmap to a drawable with GraphicUtils and passes it to a
 * PhotoPicker listener. On any error code it shows a long toast instead.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.PhotoCallback
import de.talnolor.utils.UiUtils

class TakeMeThereCallback(private val listener: PhotoPicker.Listener, private val context: Context) : PhotoCallback {
    override fun onPhotoTaken(photo: Bitmap?) {
        // A null photo neither notifies the listener nor shows the error toast.
        if (photo != null) {
            val image = GraphicUtils.toDrawable(photo, context)
            listener.onPhotoReady(image)
        }
    }

    override fun onPhotoError(errorCode: PhotoCallback.ErrorCode) {
        UiUtils.showToast(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG)
    }
}
