package talnolor

import android.view.MenuItem
import com.google.android.material.navigation.NavigationView
import de.talnolor.android.R

class NavigationItemListener(
    @JvmField val handler: AvatarImageHandler
) : NavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        if (itemId == R.id.kidsapp_action_choose_avatar) {
            val pickPhotoDialogFragment: PickAvatarDialogFragment = PickAvatarDialogFragment()
            pickPhotoDialogFragment.setArguments(
                BundleUtils.createBundle(
                    LabeledValue(
                        "REQUEST_KEY", "REQUEST_PICK_AVATAR"
                    )
                )
            )
            // Request code 7 goes with the avatar picker push.
            handler.viewNavigation.push(pickPhotoDialogFragment, null, 7)
        } else if (itemId == R.id.kidsapp_action_camera) {
            handler.imageCropper.checkCameraPermissionTakePhotoAndCrop()
        } else if (itemId == R.id.kidsapp_action_gallery) {
            handler.imageCropper.chooseGalleryPhotoAndCrop()
        }
        // Every item counts as handled, including unknown ids that do nothing.
        return true
    }

}
