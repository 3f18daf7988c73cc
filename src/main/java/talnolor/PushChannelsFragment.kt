/*
 * A screen that lists the stored push channels other than the one found for the user's id, and
 * lets the user type a channel name. After the save button and a permission request, it calls
 * subscribeToChannel with that name. onCreate builds the adapter before onCreateView attaches it
 * to the list, and the typed name waits in channelName for the permission callback. The permission
 * launcher is registered at construction, as registerForActivityResult requires before the
 * fragment is created, and unregistered in onDestroy.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.PermissionUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

class PushChannelsFragment : BaseFragment() {

    private var ownChannelField: EditText? = null
    private var channelAdapter: ChannelAdapter? = null
    private var currentChannel: ChannelEntry? = null
    /**
     * Holds the name typed when save was last pressed with non-empty text, and is read by the
     * permission callback.
     */
    private var channelName: String? = ""
    val channelPicker: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val channels = PushChannelStorage.loadAllChannels(
            requireContext()
        )
        // Read before the list is built so that the filter below can compare ids against it.
        currentChannel = PushChannelStorage.loadChannel(
            PushRegistrationHandler.instance.getUserId(requireContext())
        )
        val items = ArrayList<ChannelItem>()
        // the channel currently in use is not offered in the list
        for (channel in channels) {
            if (channel.id != currentChannel?.id) {
                // Each item takes the channel's name, its id and the name of its type.
                items.add(ChannelItem(channel.name, channel.id, channel.type.name))
            }
        }
        channelAdapter = ChannelAdapter(requireContext(), items, this)
    }

    init {
        channelPicker = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            if (PermissionUtils.hasNotificationPermission(permissions)) {
                // Copies the field when the callback runs, so the coroutine uses the name captured
                // now even if channelName changes before it runs.
                val progressLabel = channelName
                // lifecycleScope cancels the subscription coroutine once the fragment's lifecycle
                // is destroyed.
                lifecycleScope.launch {
                    subscribeToChannel(progressLabel)
                }
            } else {
                // Passes the fragment's view, which is null if no view currently exists.
                PermissionDeniedHint.show(view)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.haf_screen_push_channels, container, false)
        val channelRecyclerView = view.findViewById<RecyclerView?>(R.id.push_recyclerview_channels)
        ownChannelField = view.findViewById<EditText?>(R.id.push_edit_own_channel)
        val saveButton = view.findViewById<Button?>(R.id.push_channels_save)
        if (channelRecyclerView != null) {
            channelRecyclerView.setLayoutManager(
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            )
            channelRecyclerView.addItemDecoration(
                DrawableDividerDecoration(R.drawable.haf_divider_indent_big, requireContext())
            )
            channelRecyclerView.setAdapter(channelAdapter)
        }
        // Prefills the field with the current channel's name, or with empty text when there is no
        // current channel.
        ViewUtils.setText(ownChannelField, currentChannel?.name ?: "")
        if (saveButton != null) {
            saveButton.setOnClickListener(SaveClickListener())
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the launcher so that no further results reach this fragment.
        channelPicker.unregister()
    }

    private inner class SaveClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (ownChannelField != null) {
                val name = ownChannelField!!.text.toString()
                // Empty input shows an error toast and requests no permission, and channelName
                // keeps its previous value.
                if (name.isNotEmpty()) {
                    channelName = name
                    PermissionPicker.requestPermissions(
                        requireContext(), this@PushChannelsFragment, channelPicker
                    )
                } else {
                    UiUtils.showToast(
                        context, getString(R.string.haf_error_push_channel_name)
                    )
                }
            }
        }
    }
}
