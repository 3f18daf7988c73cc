package talnolor

import android.view.View

class ChannelChoiceClickListener(private val fragment: ChannelChoiceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // pass the selected ids back as fragment result
        val pairs: Array<LabeledValue<*>> = arrayOf(
            LabeledValue("PushChannelChoiceScreen.ids",
                fragment.viewModel().selectedIds.value!!)
        )
        // The key must match the one the receiving screen listens for. The result is set before
        // navigating up so it is delivered on return.
        fragment.parentFragmentManager.setFragmentResult("PushChannelChoiceScreen.key",
            BundleFactory.create(*pairs))
        findNavController(fragment).navigateUp()
    }
}
