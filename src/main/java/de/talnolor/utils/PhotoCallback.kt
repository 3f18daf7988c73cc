package de.talnolor.utils

import android.graphics.Bitmap

/**
 * Receives the picture that an [ImageCropper] got from the camera or the gallery, or why there is
 * none.
 */
interface PhotoCallback {
    fun onPhotoTaken(photo: Bitmap?)

    fun onPhotoError(errorCode: ErrorCode)

    enum class ErrorCode {
        UNKNOWN
    }
}
