/*
 * Handles menu choices for the avatar, delegating to the handler. Choosing an avatar opens a pick
 * dialog that carries a request key. Camera checks permission, then takes and crops a photo.
 * Gallery picks and crops an image.
 */
package talnolor

import android.view.MenuItem
import androidx.core.os.bundleOf
import com.google.android.material.navigation.NavigationView
import de.talnolor.android.R

class NavigationItemListener(
    @JvmField val handler: AvatarImageHandler
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        if (itemId == R.id.kidsapp_action_choose_avatar) {
            val pickPhotoDialogFragment: PickAvatarDialogFragment = PickAvatarDialogFragment()
            // The request key travels in the arguments bundle, which is set before the dialog is
            // handed to navigation.
            pickPhotoDialogFragment.setArguments(
                bundleOf(
                    Pair(
                        "REQUEST_KEY", "REQUEST_PICK_AVATAR"
                    )
                )
            )
            handler.viewNavigation.showView(pickPhotoDialogFragment, null, 7)
        } else if (itemId == R.id.kidsapp_action_camera) {
            handler.imageCropper.checkCameraPermissionTakePhotoAndCrop()
        } else if (itemId == R.id.kidsapp_action_gallery) {
            handler.imageCropper.chooseGalleryPhotoAndCrop()
        }
        // Returns true for every item, unknown ids included, so each selection counts as handled.
        return true
    }

}
