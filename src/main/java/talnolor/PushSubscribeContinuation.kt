/*
 * Submits a push subscription, then shows a success snackbar, pops the navigation back stack and,
 * if a trigger key is set, posts an empty fragment result under that key. The UI steps run only
 * after submit returns, so a submit that throws skips them.
 */
package talnolor

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R
import de.talnolor.data.Abo
import haf.PushEditScreen

class PushSubscribeContinuation(private val screen: PushEditScreen, private val pushAbo: Abo) {

    suspend fun run() {
        PushAboSubmitter(screen.requireContext()).submit(pushAbo)

        val view = screen.requireActivity().findViewById<View>(R.id.content_frame)
        val msgRes =
            if (screen.viewModel.isSetup) R.string.haf_push_setup_success else R.string.haf_push_edit_success

        Snackbar.make(view, view.resources.getText(msgRes), Snackbar.LENGTH_SHORT).show()

        val returnToRefahren = screen.arguments?.getBoolean("PushEditScreen.FromBoardingSelection") == true

        // Two entries are popped when the screen was opened from boarding selection, otherwise
        // one; missing arguments count as not opened from there.
        FragmentUtils.getNavigation(screen).popBackStack(if (returnToRefahren) 2 else 1)

        screen.subscriptionTrigger?.let {
            val bundle = Bundle()
            screen.parentFragmentManager.setFragmentResult(it, bundle)
        }
    }
}
