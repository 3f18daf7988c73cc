package talnolor

import android.graphics.drawable.Drawable

/** Picks the photo of a take-me-there place. */
class PhotoPicker {
    /** Gets the picked photo, ready to show. */
    interface Listener {
        fun onPhotoReady(image: Drawable)
    }
}
