package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.viewModels

/**
 * Lets the user pick the channels a push subscription is sent to: one checkbox per channel of
 * [viewModel] (see [CheckboxListObserver]), checked while the channel is among its enabled ones.
 */
class PushChannelEditFragment : BaseFragment() {

    /** The channels and those of them that are enabled. */
    val viewModel: PushChannelEditViewModel by viewModels()

    private var channelList: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        channelList = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = channelList ?: return
        viewModel.pushChannels.observe(viewLifecycleOwner, CheckboxListObserver(layoutInflater, list, this))
    }

    override fun onDestroyView() {
        channelList = null
        super.onDestroyView()
    }
}

/**
 * What a channel's checkbox does when the user checks or unchecks it: [channel] joins or leaves
 * the enabled channels of the [fragment]'s view model. The kind was the index of its lambda group;
 * the channel checkboxes use kind 0.
 */
class ChannelClickAction(
    val kind: Int,
    val fragment: PushChannelEditFragment,
    val channel: ChannelEntry,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val enabled = fragment.viewModel.enabledChannels
        val current = enabled.value.orEmpty()
        enabled.value = if (checked) current + channel.id else current - channel.id
    }
}
