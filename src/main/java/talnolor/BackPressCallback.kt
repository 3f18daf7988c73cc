package talnolor

import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import de.talnolor.android.R

/**
 * Back in a web page screen (layout with `ticket_web_content`): the page goes back in its own
 * history while it has one; otherwise the press goes on to the screen navigation. The home screen
 * editor first asks whether unsaved changes are kept.
 */
class BackPressCallback(private val screen: BaseFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (screen is HomeScreenEditorFragment && screen.handleUnsavedChanges(false)) return
        val webView = screen.view?.findViewById<WebView>(R.id.ticket_web_content)
        if (screen.hasInternalBackStates() && webView != null) {
            webView.goBack()
            return
        }
        isEnabled = false
        screen.requireActivity().onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
