/*
 * Shows the avatars in a three-column grid and, when the pick button is tapped, sends the selected
 * avatar's name to the parent fragment manager under the caller's REQUEST_KEY, then navigates
 * back. The adapter is created in onCreateView, and pick reads its avatars and selection.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * Lets the child pick one of the avatars; the pick goes back as the fragment result under the key
 * given as the argument REQUEST_KEY, with the avatar's name under [RESULT_AVATAR_NAME].
 */
class PickAvatarDialogFragment : BaseFragment() {
    private lateinit var adapter: AvatarAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_layout_kidsapp_choose_avatar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_kidsapp_pick_avatar, container, false)
        adapter = AvatarAdapter(ViewModelProvider(this)[AvatarViewModel::class.java])
        view.findViewById<RecyclerView>(R.id.kidsapp_avatar_list).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The qualified this is needed because, inside apply, a plain adapter would be the
            // RecyclerView's own property.
            adapter = this@PickAvatarDialogFragment.adapter
        }
        view.findViewById<View>(R.id.kidsapp_avatar_pick_button).setOnClickListener { pick() }
        return view
    }

    private fun pick() {
        // If the selected index falls outside the avatar list, such as -1, no result is sent and
        // the screen stays open.
        val avatar = adapter.avatars.getOrNull(adapter.selectedIndex) ?: return
        // The caller must supply REQUEST_KEY, or the !! throws. The result is set before
        // navigating back.
        parentFragmentManager.setFragmentResult(requireArguments().getString("REQUEST_KEY")!!, bundleOf(RESULT_AVATAR_NAME to avatar.name))
        navigation.navigateBack()
    }

    companion object {
        const val RESULT_AVATAR_NAME = "avatarName"
    }
}
