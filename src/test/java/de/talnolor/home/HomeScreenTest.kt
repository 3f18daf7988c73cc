package de.talnolor.home

import android.content.Intent
import android.os.Looper
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.HomeModule
import talnolor.HomeModule.State.INVISIBLE
import talnolor.HomeModule.State.VISIBLE
import talnolor.HomeScreen
import talnolor.HomeScreenSettings
import java.time.Duration

/**
 * Job 45, the home screen (tag "home"): the modules the config names, in its order, of which the
 * visible ones are shown; a stored order and visibility replaces the config's.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun start(): HomeScreen {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "home")
        ).setup().get()
        repeat(10) { idle() }
        return app.screenNavigation.getCurrentScreen() as HomeScreen
    }

    @Test
    fun configuredModulesShownInOrderAndStoredChangesFollow() {
        // An unknown module is dropped, so the states shift; an unknown state counts as visible.
        context.getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .putString("HOME_MODULE", "NEARBY_DEPARTURES,UNKNOWN,RSS_0,TAKEME")
            .putString("HOME_MODULE_STATE", "VISIBLE,INVISIBLE,BOGUS")
            .commit()
        MainConfig.instance.reload()
        val screen = start()
        assertEquals("Home", screen.title.toString())
        assertEquals(listOf(HomeModule.NEARBY_DEPARTURES, HomeModule.TAKEME), screen.visibleModules)

        HomeScreenSettings(context).saveHomeModules(
            mutableListOf(HomeModule.TAKEME, HomeModule.RSS_0, HomeModule.NEARBY_DEPARTURES),
            mutableListOf(VISIBLE, VISIBLE, INVISIBLE),
        )
        repeat(10) { idle() }
        assertEquals(listOf(HomeModule.TAKEME, HomeModule.RSS_0), screen.visibleModules)
    }

    @Test
    fun legacyModuleAndStateListsAreMigrated() {
        val prefs = context.getSharedPreferences("home_screen", 0)
        prefs.edit().putString("home_screen_module_list", "RSS_1,GONE,SHORTCUTS")
            .putString("home_screen_module_state_list", "INVISIBLE,VISIBLE").commit()
        HomeScreenSettings(context)
        assertEquals("RSS_1:INVISIBLE,SHORTCUTS:VISIBLE", prefs.getString("home_screen_modules", null))
        assertFalse(prefs.contains("home_screen_module_list"))
    }
}
