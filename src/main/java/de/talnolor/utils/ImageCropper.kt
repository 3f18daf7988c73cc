package de.talnolor.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import de.talnolor.app.TalnolorFileProvider
import de.talnolor.ui.TalnolorImageCropperActivity
import java.io.File
import talnolor.PhotoCropCallback

/**
 * Gets a picture from the camera (after asking for the camera permission) or from the gallery,
 * lets the user crop it in [TalnolorImageCropperActivity] and hands the cropped picture to the
 * [callback]. The camera writes its photo to the app's cache, shared through
 * [TalnolorFileProvider]. The launchers are registered with [caller], so an ImageCropper must be
 * made while its fragment or activity is being created.
 */
class ImageCropper(
    private val context: Context,
    caller: ActivityResultCaller,
    private val permissionsRequest: ActivityResultLauncher<Array<String>>,
    private val callback: PhotoCallback,
) {
    private var photoUri: Uri? = null

    @JvmField
    val cropLauncher: ActivityResultLauncher<Uri> =
        caller.registerForActivityResult(TalnolorImageCropperActivity.ImageCropContract()) { cropped ->
            if (cropped != null) {
                callback.onPhotoTaken(loadBitmap(cropped))
            } else {
                callback.onPhotoError(PhotoCallback.ErrorCode.UNKNOWN)
            }
        }

    private val cameraLauncher: ActivityResultLauncher<Uri> =
        caller.registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
            val uri = photoUri
            if (taken && uri != null) {
                cropLauncher.launch(uri)
            } else {
                callback.onPhotoError(PhotoCallback.ErrorCode.UNKNOWN)
            }
        }

    private val galleryLauncher: ActivityResultLauncher<String> =
        caller.registerForActivityResult(ActivityResultContracts.GetContent(), PhotoCropCallback(this, callback))

    /**
     * Takes a photo and crops it; without the camera permission it asks for it instead, and the
     * caller calls this again once it is granted.
     */
    fun checkCameraPermissionTakePhotoAndCrop() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsRequest.launch(arrayOf(Manifest.permission.CAMERA))
            return
        }
        val directory = File(context.cacheDir, "photos").apply { mkdirs() }
        val uri = FileProvider.getUriForFile(context, TalnolorFileProvider.getAuthority(context)!!, File(directory, "photo.jpg"))
        photoUri = uri
        cameraLauncher.launch(uri)
    }

    fun chooseGalleryPhotoAndCrop() {
        galleryLauncher.launch("image/*")
    }

    private fun loadBitmap(uri: Uri): Bitmap? =
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
}
