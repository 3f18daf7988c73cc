/*
 * Base for menu entries that open a screen stack: execute asks the TalnolorApp activity, by
 * intent, to show the stack named by tag, while populate puts the subclass's screen straight into
 * a given navigation. Subclasses only supply createScreen.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import de.talnolor.utils.ActivityUtils
import talnolor.BaseFragment
import talnolor.MainStackAction
import talnolor.MapContextHolder

/**
 * Navigation action that shows its screen as a stack in the main activity.
 */
abstract class StackNavigationAction(
    tag: String,
    title: Int,
    icon: Int,
    key: String? = null
) : DefaultNavigationAction(tag, title, icon, key), MainStackAction {

    override fun execute(activity: Activity) {
        // Extras carry the tag and whether the caller is some other activity; CLEAR_TOP brings an
        // existing TalnolorApp in the task forward, closing what sits above it, instead of
        // stacking a new one.
        activity.startActivity(
            Intent().setClassName(activity, "de.talnolor.main.TalnolorApp")
                .setAction(ACTION_SHOW_STACK)
                .putExtra(EXTRA_STACK, tag)
                .putExtra(
                    "de.talnolor.extras.CALLED_FROM_EXTERNAL_ACTIVITY",
                    activity.javaClass.name != "de.talnolor.main.TalnolorApp"
                )
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
        )
        ActivityUtils.overrideActivityTransitionToNoAnimation(activity, true)
    }

    /**
     * Shows the screen of this action in the given navigation
     */
    override fun populate(activity: FragmentActivity, screenNavigation: MapContextHolder) {
        screenNavigation.showViewTransition(
            createScreen(activity),
            7
        )
    }

    abstract fun createScreen(activity: FragmentActivity): BaseFragment

    /**
     * execute writes ACTION_SHOW_STACK as the intent action and the tag under EXTRA_STACK;
     * whatever handles the intent must read these same names.
     */
    companion object {
        const val ACTION_SHOW_STACK = "ACTION_SHOW_STACK"
        const val EXTRA_STACK = "EXTRA_STACK"
        const val BOTTOM_ID = "bottom"
    }

}
