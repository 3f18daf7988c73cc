package talnolor

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker

/** The screen navigation as a screen hands it to its helpers. */
typealias FragmentProvider = MapContextHolder

/** A fragment that shows message dialogs. */
typealias MessageHostFragment = Fragment

/**
 * What the editing of a quick-access place does: it picks the place with the location search
 * (asking first for the location permission, so the search can offer the current position) and
 * takes the search's answer ([requestKey]) into the [viewModel]; it saves and deletes.
 */
class FavoriteLocationActions(
    private val fragment: Fragment,
    private val requestPermission: ActivityResultLauncher<Array<String>>,
    private val navigation: FragmentProvider,
    private val viewModel: FavoriteLocationViewModel,
    private val requestKey: String,
    private val owner: LifecycleOwner,
    private val fragmentManager: FragmentManager,
) {
    private var permissionAsked = false

    fun initialize() {
        fragmentManager.setFragmentResultListener(requestKey, owner) { _, result ->
            LocationSearchScreen.resultLocation(result)?.let { viewModel.setLocation(it) }
        }
    }

    fun pickLocation() {
        val context = fragment.requireContext()
        if (!permissionAsked && !LocationPermissionChecker(context).areAllPermissionsGranted()) {
            permissionAsked = true
            requestPermission.launch(LocationPermissionChecker.PERMISSIONS)
        } else {
            openSearch()
        }
    }

    /** The permission answered (either way): the search opens. */
    fun onPermissionsResult(result: Map<String, Boolean>) {
        openSearch()
    }

    private fun openSearch() {
        val configuration = LocationSearchConfiguration().apply {
            hint = fragment.getString(R.string.haf_layout_takemethere_location_hint)
        }
        LocationSearchScreen.show(navigation, configuration, requestKey)
    }

    fun save() = viewModel.save()

    fun delete() = viewModel.delete()
}

/** Hands the answer to the editing screen's permission request to the screen. */
class MapCallback(private val fragment: BaseFragment) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        fragment.onPermissionsResult(result)
    }
}

/** Back on a screen's own back handling: [kind] 0 leaves the screen through the screen navigation. */
class BackPressedCallbackAction(private val kind: Int, private val fragment: Fragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        FragmentUtils.getNavigation(fragment).navigateBack()
    }
}

/** The title field of the editing screen: the trimmed title decides whether saving is possible. */
class TextChangeHandler(private val kind: Int, private val fragment: FavoriteLocationEditFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        if (fragment.viewModel.name.value != text) fragment.viewModel.name.value = text
    }
}

/** The picture of the edited place: the chosen image, or the placeholder. */
class AvatarMapper(private val context: Context) : (Uri?) -> Drawable? {
    override fun invoke(uri: Uri?): Drawable? {
        if (uri != null) {
            val image = runCatching {
                context.contentResolver.openInputStream(uri)?.use { Drawable.createFromStream(it, uri.toString()) }
            }.getOrNull()
            if (image != null) return image
            Toast.makeText(context, R.string.haf_takemethere_photo_error, Toast.LENGTH_SHORT).show()
        }
        return context.getDrawable(R.drawable.haf_emoji_placeholder)
    }
}

/** The edit icon of the picture: picks an image for the place. */
class AvatarEditClickListener(private val fragment: FavoriteLocationEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val registry = fragment.requireActivity().activityResultRegistry
        var launcher: ActivityResultLauncher<String>? = null
        launcher = registry.register("FavoriteLocationEdit.avatar", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            if (uri != null) fragment.viewModel.setAvatar(uri)
        }
        launcher.launch("image/*")
    }
}

/** The place button of the editing screen: picks the place. */
class LocationClickListener(private val fragment: FavoriteLocationEditFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.actions.pickLocation()
}

/** The save button of the editing screen. */
class SaveClickListener(private val fragment: FavoriteLocationEditFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.actions.save()
}

/** The delete button of the editing screen. */
class DeleteClickListener(private val fragment: FavoriteLocationEditFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.actions.delete()
}

/** A saved or deleted place: the editing screen closes. */
class ChangedRefreshListener(private val fragment: Fragment) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        FragmentUtils.getNavigation(fragment).navigateBack()
    }
}

/** Closes a message dialog. */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
