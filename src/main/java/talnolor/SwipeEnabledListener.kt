/*
 * Forwards a nullable Boolean to the view's swipe setting, treating null as false; a non-Boolean
 * argument fails the cast.
 */
package talnolor

import de.talnolor.ui.view.OptionDescriptionView

// ANON CLASS: anonymous Function1 class
class SwipeEnabledListener(private val signatureView: OptionDescriptionView) : Function1<Any?, Unit> {
    override fun invoke(isSwipeEnable: Any?) {
        val swipeEnabled = isSwipeEnable as Boolean?
        this.signatureView.setSwipeEnabled(swipeEnabled == true)
    }
}
