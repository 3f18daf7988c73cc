/*
 * Shows an avatar editing screen: the view model supplies the drawable and a change flag, and
 * AvatarImageHandler handles image picking and the camera flow. The change flag drives the save
 * button's enabled and activated state together with whether the back-press confirmation is
 * active. Saving writes through the view model and pops the back stack; backing out with unsaved
 * changes asks first.
 */
package talnolor

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import de.talnolor.android.R
import de.talnolor.utils.livedata.BindingUtils

open class AvatarEditFragment : BindingFragment() {

    lateinit var viewModel: AvatarViewModel
    lateinit var permissionHandler: AvatarImageHandler

    /**
     * Starts disabled so back works normally until hasChanges turns true.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setMessage(R.string.haf_kids_dialog_warning)
            dialog.setPositiveButton(R.string.haf_yes, { _, _ ->
                isEnabled = false;
                parentFragmentManager.popBackStack()
            })
            dialog.setNegativeButton(R.string.haf_no, null)
            dialog.show()
        }
    }

    /**
     * Only a granted camera permission resumes the take-photo-and-crop flow; a denial or a missing
     * entry does nothing.
     */
    override fun onPermissionsResult(permissionsGranted: Map<String, Boolean>) {
        if (permissionsGranted[Manifest.permission.CAMERA] == true) {
            permissionHandler.imageCropper.checkCameraPermissionTakePhotoAndCrop()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedAsScreen = true
        viewModel = ViewModelProvider(this)[AvatarViewModel::class]
        // Registered with this fragment as owner, so the callback is dropped with the fragment's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        title = requireContext().getString(R.string.haf_kids_avatar_edit_screen_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.haf_screen_avatar_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val avatarImage = view.findViewById<ImageView>(R.id.kidsapp_avatar_icon)
        val saveButton = view.findViewById<Button>(R.id.kidsapp_avatar_save_button)
        val editIcon = view.findViewById<ImageView>(R.id.kidsapp_avatar_edit_icon)

        val avatar = viewModel.avatarDrawable

        // The views may be absent from the layout; binding and click listeners are then skipped.
        avatarImage?.let { avatarImageView ->
            BindingUtils.bindDrawable(avatarImageView, viewLifecycleOwner, avatar)
        }

        bindEnabled(saveButton, viewModel.hasChanges)

        viewModel.hasChanges.observe(viewLifecycleOwner, {
            saveButton.isActivated = it
            backPressCallback.isEnabled = it
        })

        // Assigned before the click listeners below are set, since they dereference this lateinit
        // field.
        permissionHandler = AvatarImageHandler(
            context = requireContext(),
            service = this,
            permissionsRequest = permissionsRequest,
            showSourceDrawable = FragmentUtils.getNavigation(this),
            avatarViewModel = viewModel,
            fragment = this,
            fragmentManager = parentFragmentManager

        )

        avatarImage?.setOnClickListener {
            permissionHandler.changeAvatarImageClicked(it)
        }

        editIcon?.setOnClickListener {
            permissionHandler.changeAvatarImageClicked(it)
        }

        saveButton?.setOnClickListener {
            // isActivated mirrors hasChanges, so a tap without changes is ignored even if the
            // button is enabled.
            if (saveButton.isActivated) {
                viewModel.saveAvatar()
                parentFragmentManager.popBackStack()
            }
        }

    }
}
