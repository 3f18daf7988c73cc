/*
 * For each channel in an observed list, inflates a checkbox, labels it, binds its checked state to
 * whether the channel's id is among the view model's enabled channels and its clicks to a
 * ChannelClickAction, then adds it to the container. An empty list adds nothing and keeps the
 * observer attached.
 */
package talnolor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.utils.livedata.BindingUtils

class CheckboxListObserver(
    private val inflater: LayoutInflater,
    private val container: ViewGroup,
    private val fragment: PushChannelEditFragment
) : Observer<List<ChannelEntry>> {
    override fun onChanged(value: List<ChannelEntry>) {
        for (channel in value) {
            val checkbox = inflater
                .inflate(R.layout.haf_view_push_checkbox_item, container, false) as CheckBox
            checkbox.text = channel.name
            val id = channel.id
            BindingUtils.bindCompoundButton(
                checkbox,
                fragment.viewLifecycleOwner,
                fragment.viewModel.enabledChannels.map { ids -> id in ids },
                ChannelClickAction(0, fragment, channel)
            )
            // Enabled when the channel lists no subscription types or includes DETAILS_JOURNEY.
            checkbox.isEnabled = channel.subscrTypes.isEmpty() || ChannelEntry.SubscrType.DETAILS_JOURNEY in channel.subscrTypes
            container.addView(checkbox)
        }

        if (value.isNotEmpty()) {
            // stop observing after the first non-empty list
            fragment.viewModel.pushChannels.removeObserver(this)
        }
    }
}
