/*
 * Edits a favorite location. onAttach wires up permission handling, the actions object and back
 * handling, and onCreateView inflates the layout and binds each view it finds to
 * FavoriteLocationViewModel state. onPermissionsResult forwards results to actions, so it relies
 * on onAttach having set that lateinit field first.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import de.talnolor.common.R
import de.talnolor.ui.view.ErasableEditText
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.observeEvent

class FavoriteLocationEditFragment : BindingFragment() {

    val viewModel: FavoriteLocationViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(1, this))

    lateinit var actions: FavoriteLocationActions

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered in onAttach, before the fragment is created, which registerForActivityResult
        // requires.
        val requestPermission: ActivityResultLauncher<Array<String>> = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MapCallback(this)
        )
        var fragmentProvider: FragmentProvider = FragmentUtils.provideTalnolorViewNavigation(this)
        // actions receives the launcher, navigation provider, view model and parent fragment
        // manager, and initialize runs right after construction.
        actions = FavoriteLocationActions(this, requestPermission, fragmentProvider, viewModel, "FavoriteLocationActions", this, parentFragmentManager)
        actions.initialize()

        // The back callback is bound to this fragment's lifecycle and starts enabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, true, BackPressedCallbackAction(0, this))
    }

    override fun onPermissionsResult(result: Map<String, Boolean>) {
        actions.onPermissionsResult(result)
        return
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any view lookup may return null; each binding or listener below is applied only when its
        // view exists.
        val inflate = inflater.inflate(de.talnolor.android.R.layout.haf_screen_takemethere_item_edit_kidsapp, container, false)
        val erasableEditText = inflate.findViewById<ErasableEditText>(R.id.input_takemethere_name)
        if (erasableEditText != null) {
            var textWatcher = TextChangeHandler(0, this)
            erasableEditText.bind(this, viewModel.name, textWatcher)
        }
        var imageView = inflate.findViewById<ImageView>(R.id.kidsapp_avatar_icon)
        // The avatar LiveData is mapped to a drawable through AvatarMapper using the fragment's
        // context; the mapping is built even when the image view is absent.
        val avatarDrawable = viewModel.avatar.map(AvatarMapper(requireContext()))
        if (imageView != null) {
            BindingUtils.bindDrawable(imageView, viewLifecycleOwner, avatarDrawable)
        }
        imageView = inflate.findViewById(R.id.kidsapp_avatar_edit_icon)
        if (imageView != null) {
            var avatarEditClickListener = AvatarEditClickListener(this)
            imageView.setOnClickListener(avatarEditClickListener)
        }
        var textView = inflate.findViewById<TextView>(R.id.button_takemethere_location)
        if (textView != null) {
            bindText(textView, viewModel.location)
            var locationClickListener = LocationClickListener(this, 1)
            textView.setOnClickListener(locationClickListener)
        }
        textView = inflate.findViewById(R.id.button_save)
        if (textView != null) {
            val isEdit = viewModel.isEdit
            var visibility = if (!viewModel.isEdit && isEdit) 8 else 0
            textView.setVisibility(visibility)
            bindEnabled(textView, viewModel.saveEnabled)
            var saveClickListener = SaveClickListener(this, 1)
            textView.setOnClickListener(saveClickListener)
        }
        textView = inflate.findViewById(R.id.button_delete)
        if (textView != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so delete shows only when the view model is in
            // edit mode.
            var visibility = if (!viewModel.isEdit) 8 else 0
            textView.setVisibility(visibility)
            var deleteClickListener = DeleteClickListener(this, 1)
            textView.setOnClickListener(deleteClickListener)
        }

        // Both event streams are observed with viewLifecycleOwner, so their observers stop when
        // the view is destroyed.
        viewModel.changedEvent.observeEvent(viewLifecycleOwner, observer = ChangedRefreshListener(this))
        viewModel.messageEvent.observeEvent(viewLifecycleOwner, observer = MessageDialogObserver(this))

        return inflate
    }

}
