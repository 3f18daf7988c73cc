/*
 * Crops an image given as intent data to a square selection with an oval overlay. The options menu
 * rotates, flips, or crops the image. A successful crop returns RESULT_OK with the cropped content
 * Uri, while a failed load or crop returns RESULT_CANCELED with no data. ImageCropContract
 * launches this activity with the source Uri and yields the returned Uri.
 */
package de.talnolor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.canhub.cropper.CropImageView
import de.talnolor.common.R
import androidx.activity.result.contract.ActivityResultContract
import talnolor.BaseActivity

class TalnolorImageCropperActivity : BaseActivity() {

    private lateinit var cropImageView: CropImageView

    /**
     * Computed lazily on first crop. If the dimension cannot be read, it falls back to 1 pixel.
     */
    private val cropSize: Int by lazy { runCatching {
        resources.getDimensionPixelSize(R.dimen.haf_upload_user_profile_picture_size)
    }.getOrDefault(1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_image_cropper_activity)

        val cropImageUri = intent.data
        val cv = findViewById<CropImageView>(R.id.cropImageView)
        cv.setAspectRatio(1, 1)
        // Both completion listeners are registered before setImageUriAsync, so neither result is
        // missed.
        cv.setOnCropImageCompleteListener { _, result ->
            if (result.isSuccessful) {
                setResult(Activity.RESULT_OK, Intent().setData(result.uriContent))
                finish()
            } else {
                setResult(Activity.RESULT_CANCELED, Intent().setData(null))
                finish()
            }
        }
        cv.setOnSetImageUriCompleteListener { _, _, error ->
            if (error != null) {
                setResult(Activity.RESULT_CANCELED, Intent().setData(null))
                finish()
            }
        }

        // A load error reaches the listener above and closes the activity as cancelled.
        cv.setImageUriAsync(cropImageUri)
        cv.cropShape = CropImageView.CropShape.OVAL
        cropImageView = cv
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.haf_image_cropper_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // Rotates clockwise by 90 degrees on each tap.
            item.itemId == R.id.rotate_right -> cropImageView.rotateImage(90)
            item.itemId == R.id.flip_vertical -> {
                // Toggles the flip state; the setter re-applies the layout so the change is shown
                // at the current view size.
                cropImageView.isFlippedVertically = !cropImageView.isFlippedVertically
            }
            item.itemId == R.id.flip_horizontal -> {
                cropImageView.isFlippedHorizontally = !cropImageView.isFlippedHorizontally
            }
            // Crops asynchronously to JPEG at quality 90, resized to fit within cropSize by
            // cropSize. The result arrives in the crop listener set in onCreate.
            item.itemId == R.id.crop -> cropImageView.croppedImageAsync(Bitmap.CompressFormat.JPEG, 90, cropSize, cropSize, CropImageView.RequestSizeOptions.RESIZE_INSIDE, null)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    class ImageCropContract : ActivityResultContract<Uri, Uri?>() {

        override fun createIntent(context: Context, input: Uri): Intent =
                Intent(context, TalnolorImageCropperActivity::class.java)
                        .setData(input)

        /**
         * The result code is ignored. Cancelled results carry no data, so they yield null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data
    }
}
