/*
 * Connects the avatar edit screen's sources of a new avatar to the AvatarViewModel. A click opens
 * a bottom sheet menu whose items go to a NavigationItemListener holding this handler. A pick from
 * the avatar dialog comes back as a fragment result. Photos from the image cropper, which is given
 * this handler as its callback, arrive through the PhotoCallback methods.
 */
package talnolor

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.menu.TalnolorBottomSheetMenu
import de.talnolor.utils.ImageCropper
import de.talnolor.utils.PhotoCallback
import de.talnolor.utils.UiUtils

/**
 * The ways to a new avatar on the avatar edit screen: a bottom sheet offers the avatars (a screen
 * shown in [viewNavigation]), the camera and the gallery; the picture chosen goes to the
 * [avatarViewModel].
 */
class AvatarImageHandler(
    private val context: Context,
    service: ActivityResultCaller,
    permissionsRequest: ActivityResultLauncher<Array<String>>,
    showSourceDrawable: MapContextHolder,
    private val avatarViewModel: AvatarViewModel,
    fragment: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) : PhotoCallback {
    val viewNavigation: MapContextHolder = showSourceDrawable

    val imageCropper = ImageCropper(context, service, permissionsRequest, this)

    init {
        // Registered in init and tied to the given lifecycle owner. Only a result holding a name
        // under RESULT_AVATAR_NAME changes the avatar, and selectAvatar ignores a name that
        // matches no avatar.
        fragmentManager.setFragmentResultListener("REQUEST_PICK_AVATAR", fragment) { _, result ->
            result.getString(PickAvatarDialogFragment.RESULT_AVATAR_NAME)?.let { avatarViewModel.selectAvatar(it) }
        }
    }

    fun changeAvatarImageClicked(view: View) {
        TalnolorBottomSheetMenu(R.menu.haf_kidsapp_avatar_source, NavigationItemListener(this))
            .show(fragmentManager, "kidsapp_avatar_source")
    }

    override fun onPhotoTaken(photo: Bitmap?) {
        // A null photo is dropped silently; only onPhotoError shows a message.
        if (photo != null) {
            avatarViewModel.selectPhoto(photo)
        }
    }

    override fun onPhotoError(errorCode: PhotoCallback.ErrorCode) {
        UiUtils.showToast(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_LONG)
    }
}
