package de.talnolor.main

import android.content.Intent
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import talnolor.BaseScreen
import talnolor.TalnolorBaseActivity

@RunWith(RobolectricTestRunner::class)
class TalnolorAppTest {
    @Test
    fun launcherIntentShowsMainStackAndStackIntentShowsItsScreen() {
        val launcher = Robolectric.buildActivity(
            TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        ).setup().get()
        assertEquals(TalnolorBaseActivity.getMainStackAction(), launcher.screenNavigation.currentStack)

        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "privacy")
        ).setup().get()
        assertEquals("privacy", app.screenNavigation.currentStack?.tag)
        val screen = app.screenNavigation.getCurrentScreen() as BaseScreen
        assertEquals("Privacy", screen.title)
        assertEquals("Privacy", app.title)
    }
}
