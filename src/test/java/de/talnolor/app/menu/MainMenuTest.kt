package de.talnolor.app.menu

import android.content.Intent
import android.content.res.Configuration
import android.os.LocaleList
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.LocaleUtils
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.ticketing.web.TicketWebFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import talnolor.AppInfoScreen
import talnolor.MoreMenuScreen
import talnolor.MoreScreenFragment
import java.util.Locale

/**
 * The main menu from the start: the bottom bar's tabs and the More screen's entries open their
 * screens, each under its own title, and a language picked in the system's settings changes the
 * app's texts.
 */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun noOutsideServers() {
        context.getSharedPreferences(MainConfig.OVERRIDES, 0).edit()
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .putString("TICKETING_BASE_URL", "http://127.0.0.1:9/shop/")
            .commit()
        MainConfig.instance.reload()
    }

    private fun start(tag: String): ActivityController<TalnolorApp> =
        Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, tag)
        ).setup().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapTab(controller: ActivityController<TalnolorApp>, text: String) {
        val app = controller.get()
        texts(app.findViewById(R.id.navigation_menu_container)).first { it.text == text }.performClick()
        // the tab's action sends its stack to the main activity
        controller.newIntent(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapMoreItem(app: TalnolorApp, text: String) {
        val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
        (texts(more.requireView()).first { it.text == text }.parent.parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun menuEntriesOpenTheirScreensUnderTheirOwnTitles() {
        val controller = start("login")
        val app = controller.get()
        assertEquals("Log in", app.title)

        // the ticket shop sets no title of its own until its page is loaded: it shows its tab's
        tapTab(controller, "Tickets")
        assertTrue(app.screenNavigation.getCurrentScreen() is TicketWebFactory)
        assertEquals("Tickets", app.title)

        tapTab(controller, "More")
        assertEquals("More", app.title)
        tapMoreItem(app, "About")
        val about = app.screenNavigation.getCurrentScreen() as AppInfoScreen
        assertEquals("About", app.title)
        assertTrue(texts(about.requireView()).any { it.text == "Version 3.3.4 (40)" })

        app.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("More", app.title)
        tapMoreItem(app, "Language")
        val languageSettings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, languageSettings.action)
        assertEquals("package:" + app.packageName, languageSettings.dataString)
        controller.destroy()
    }

    @Test
    fun languagePickedInTheSystemChangesTheTexts() {
        // the next-generation More menu, on its own stack
        val controller = start("nxt_more")
        assertTrue(controller.get().screenNavigation.getCurrentScreen() is MoreMenuScreen)
        assertEquals("More", controller.get().title)

        // the user picks German in the system's language screen: the system changes the
        // configuration and starts the activity again
        RuntimeEnvironment.setQualifiers("de-rDE")
        context.onConfigurationChanged(context.resources.configuration)
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val app = controller.get()
        assertEquals("Mehr", app.title)
        val more = app.screenNavigation.getCurrentScreen() as MoreScreenFragment
        assertTrue(texts(more.requireView()).map { it.text.toString() }.containsAll(listOf("Einstellungen", "Sprache")))
        controller.destroy()
        Locale.setDefault(Locale.US)
    }

    @Test
    fun theFirstOfTheSystemLanguagesThatTheAppHasIsPicked() {
        // French is not among LANGS (en,de): German, the next of the user's languages, is taken
        LocaleUtils.initSystemLanguages(Configuration().apply { setLocales(LocaleList(Locale.FRANCE, Locale.GERMANY)) })
        assertEquals("Mehr", LocaleUtils.setupLocale(context).getString(R.string.haf_nav_title_more))
        assertEquals(Locale.GERMANY, Locale.getDefault())
        Locale.setDefault(Locale.US)
    }
}
