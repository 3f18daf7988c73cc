/*
 * Menu entry, also on the more screen, that sends a feedback mail rather than showing a screen;
 * its tag is "nxt_more".
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import talnolor.SmartReviewManager.sendFeedbackMail

object FeedbackToProvider : DefaultNavigationAction(
    "nxt_more",
    R.string.nxt_menu_more_header_more,
    R.drawable.haf_ic_more,
    null
), MoreScreenAction {
    override fun execute(activity: Activity) {
        sendFeedbackMail(activity)
    }
}
