package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.talnolor.android.R

/** The push channels chosen on a [ChannelChoiceFragment]. */
class ChannelChoiceViewModel : ViewModel() {
    /** The ids of the chosen channels; null until the screen has set them from its arguments. */
    val selectedIds = MutableLiveData<ArrayList<String>>()

    /** Adds [id] to the chosen channels, or removes it. */
    fun setSelected(id: String, selected: Boolean) {
        val ids = ArrayList(selectedIds.value.orEmpty())
        ids.remove(id)
        if (selected) ids.add(id)
        selectedIds.value = ids
    }
}

/**
 * Lets the user choose push channels: one check box a channel of the arguments ([ARG_CHANNEL_IDS]
 * with their names in [ARG_CHANNEL_NAMES]), preset with the ids in [KEY_IDS]; OK hands the chosen
 * ids back to the parent ([ChannelChoiceClickListener]).
 */
class ChannelChoiceFragment : BaseFragment() {
    private val model: ChannelChoiceViewModel by viewModels()

    fun viewModel(): ChannelChoiceViewModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (model.selectedIds.value == null) {
            model.selectedIds.value = arguments?.getStringArrayList(KEY_IDS) ?: ArrayList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val ids = arguments?.getStringArrayList(ARG_CHANNEL_IDS).orEmpty()
        val names = arguments?.getStringArrayList(ARG_CHANNEL_NAMES).orEmpty()
        val selected = model.selectedIds.value.orEmpty()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            ids.forEachIndexed { index, id ->
                addView(CheckBox(context).apply {
                    text = names.getOrNull(index) ?: id
                    isChecked = id in selected
                    setOnCheckedChangeListener { _, checked -> model.setSelected(id, checked) }
                })
            }
            addView(Button(context).apply {
                setText(R.string.haf_ok)
                setOnClickListener(ChannelChoiceClickListener(this@ChannelChoiceFragment))
            })
        }
    }

    companion object {
        /** The ids of the channels offered. */
        const val ARG_CHANNEL_IDS = "PushChannelChoiceScreen.channelIds"

        /** The names of the channels offered, in the order of [ARG_CHANNEL_IDS]. */
        const val ARG_CHANNEL_NAMES = "PushChannelChoiceScreen.channelNames"

        /** The ids chosen: preset as argument, handed back as result. */
        const val KEY_IDS = "PushChannelChoiceScreen.ids"
    }
}
