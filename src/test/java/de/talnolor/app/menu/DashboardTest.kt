/*
 * Starts the main activity with the show-stack action and the nxt_dashboard tag, after committing
 * a local HCI address and reloading MainConfig so the activity sees it during setup. Once the main
 * looper is idle, the current screen must be a DashboardScreen whose view is a ComposeView. The
 * ComposeView's first child serves as the compose root, and its merged semantics tree supplies the
 * shown texts in tree order. The controller is destroyed at the end to close the activity.
 */
package de.talnolor.app.menu

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.DashboardScreen

/**
 * The tag "nxt_dashboard" shows the dashboard under its title, with the map headline and
 * the route title.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Test
    fun theDashboardTagShowsTheDashboard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci").commit()
        MainConfig.instance.reload()
        val controller = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "nxt_dashboard")
        ).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val app = controller.get()
        val screen = app.screenNavigation.getCurrentScreen() as DashboardScreen
        assertEquals("Dashboard", app.title)
        val root = (screen.requireView() as ComposeView).getChildAt(0) as RootForTest
        // Passing true asks for the merged tree, so texts folded into a merging parent are counted
        // once. A node without text contributes nothing through orEmpty().
        val texts = root.semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        assertEquals(listOf("Map", "Your route"), texts.map { it.text })
        controller.destroy()
    }
}
