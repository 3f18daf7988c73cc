/*
 * On click, publishes the view model's selected ids as a fragment result under a fixed key, then
 * navigates up to the previous screen.
 */
package talnolor

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment

class ChannelChoiceClickListener(private val fragment: ChannelChoiceFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // pass the selected ids back as fragment result
        val pairs: Array<Pair<String, *>> = arrayOf(
            Pair("PushChannelChoiceScreen.ids",
                fragment.viewModel().selectedIds.value!!)
        )
        // The !! above throws NullPointerException if selectedIds holds no value yet.
        fragment.parentFragmentManager.setFragmentResult("PushChannelChoiceScreen.key",
            bundleOf(*pairs))
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
