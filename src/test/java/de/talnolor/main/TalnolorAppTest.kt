/*
 * Starts TalnolorApp without a reachable journey-planning server and checks navigation. A launcher
 * intent lands on the main stack's home screen with the Home tab selected, and the More tab leads
 * to a list whose Privacy entry opens its screen. A stack intent tagged privacy opens that screen
 * directly, and both the screen and the activity carry its title.
 */
package de.talnolor.main

import org.junit.Before
import org.robolectric.RuntimeEnvironment
import de.talnolor.app.MainConfig
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.ui.bottomnavigation.BottomNavigationBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import talnolor.BaseScreen
import talnolor.HomeScreen
import talnolor.MoreScreenFragment
import talnolor.TalnolorBaseActivity

@RunWith(RobolectricTestRunner::class)
class TalnolorAppTest {
    @Before
    fun noJourneyPlanningServer() { RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() } }

    @Test
    fun launcherIntentShowsMainStackWithItsMenus() {
        val controller = Robolectric.buildActivity(
            TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup()
        val app = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TalnolorBaseActivity.getMainStackAction(), app.screenNavigation.currentStack)

        val bar = app.findViewById<ViewGroup>(R.id.navigation_menu_container).getChildAt(0) as BottomNavigationBar
        val tabs = (0 until bar.childCount).map { (bar.getChildAt(it) as TextView) }
        assertTrue(tabs.any { it.text == "Home" && it.isSelected })
        assertTrue(app.screenNavigation.getCurrentScreen() is HomeScreen)

        // The More screen lists the actions that offer themselves there; picking one shows its screen.
        tabs.first { it.text == "More" }.performClick()
        // The tab click only starts an activity intent, which Robolectric records instead of
        // launching; handing it back through newIntent lets the same activity switch to the More
        // stack.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
        // The Privacy label sits two levels inside the clickable row, so the click goes to its
        // grandparent.
        texts(more.requireView()).first { it.text == "Privacy" }.let { (it.parent.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Privacy", (app.screenNavigation.getCurrentScreen() as BaseScreen).title)
    }

    @Test
    fun stackIntentShowsThatActionsScreen() {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "privacy")
        ).setup().get()
        assertEquals("privacy", app.screenNavigation.currentStack?.tag)
        val screen = app.screenNavigation.getCurrentScreen() as BaseScreen
        assertEquals("Privacy", screen.title)
        // The activity's own title follows the title of the screen it shows.
        assertEquals("Privacy", app.title)
    }

    /**
     * Returns the TextViews themselves, in depth-first order, so callers can click them or read
     * their state.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
