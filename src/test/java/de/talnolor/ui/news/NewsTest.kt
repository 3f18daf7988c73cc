/*
 * Drives the news screen inside TalnolorApp. Feeds come from a ContentWebServer, and the
 * RssRepository store is emptied and refilled with two server-info channels before each test. Each
 * test starts the activity with an intent: either the stack action with tag "news" or the news
 * notification action. It then polls the main looper through awaitTexts, because the feeds load in
 * the background. The main test walks the list, opens an item, goes back, switches tabs and starts
 * a second activity to see that the read state lasts. The other tests cover a first start through
 * HciStubServer, the notification entry point and the empty state.
 */
package de.talnolor.ui.news

import de.talnolor.app.MainConfig
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.rss.RssRepository
import de.talnolor.stubs.HciStubServer
import de.talnolor.data.rss.RssRepositoryTest
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.ContentWebServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.BaseFragment
import java.io.File

/**
 * The news: started with the tag "news", the screen shows the channels of the server info
 * as tabs and their items from the feeds on the content web server; a tapped item opens and is
 * read from then on.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Set in setUp and stopped in tearDown, so every test relies on setUp having run.
     */
    private lateinit var web: ContentWebServer

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        web = ContentWebServer.start()
        // Points HCI_URL at local port 9 rather than at a stub server. Only
        // aNewUserSeesTheFeedsOfTheServerInfosChannels replaces it with HciStubServer's url.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        RssRepository.instance.store.deleteAllChannels()
        // Deleting every item not in an empty list removes all items, so no read state from an
        // earlier test carries over.
        RssRepository.instance.store.deleteItemsNotIn(ArrayList())
        // These two feed files give the channels behind the tabs "Service news" and "Events" that
        // the tests assert.
        RssRepositoryTest.writeServerInfoChannels(RuntimeEnvironment.getApplication(), web, "service.xml", "events.xml")
    }

    /** A news load of this test's app may still run in the next test: without this file it takes over no channels there. */
    @After
    fun tearDown() {
        web.stop()
        File(RuntimeEnvironment.getApplication().filesDir, RssRepository.CHANNELS_FILE).delete()
    }

    @Test
    fun newsShowsTheChannelsAndOpensAnItem() {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
        ).setup().get()
        // Throws if no screen is current right after setup; the news screen is expected to be
        // shown by the start intent itself.
        val screen = app.screenNavigation.getCurrentScreen()!!
        assertEquals("talnolor.NewsScreen", screen.javaClass.name)
        assertEquals("News", screen.title)
        awaitTexts(screen.requireView(), "New timetable from June")

        val tabs = screen.requireView().findViewById<TabLayout>(R.id.news_channel_tabs)
        assertEquals(listOf("Service news", "Events"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val header = screen.requireView().findViewById<TextView>(R.id.news_feed_title)
        assertEquals("Service news", header.text.toString())
        // The new-messages indicator shows because no item has been opened yet at this point.
        assertTrue(screen.requireView().findViewById<View>(R.id.news_feed_new_messages).visibility == View.VISIBLE)
        val titles = texts(screen.requireView().findViewById(R.id.news_item_list)).map { it.text.toString() }
        // The filter keeps only the two item titles and drops the list's other TextViews; the
        // expected order is the order of the views in the list.
        assertEquals(listOf("Tram 4: track works at Market Square", "New timetable from June"), titles.filter { it.startsWith("Tram") || it.startsWith("New") })

        // The click goes to the title's grandparent view, not to the TextView itself.
        texts(screen.requireView()).first { it.text.toString() == "New timetable from June" }.let { (it.parent.parent as View).performClick() }
        val item = awaitScreen(app)
        assertEquals("talnolor.NewsFeedItemFragment", item.javaClass.name)
        awaitTexts(item.requireView(), "New timetable from June")
        assertEquals("News", item.title)
        // The read state is stored in the background.
        assertTrue((0 until 250).any { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); !runBlocking(Dispatchers.IO) { RssRepository.instance.store.loadItemsForChannel("service") }.first { it.title.startsWith("New timetable") }.isUnread })

        app.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back on the news, the channel stays picked; picking another shows its items.
        awaitTexts(screen.requireView(), "New timetable from June")
        // Index 1 is the second tab, "Events", so its feed replaces the service items.
        screen.requireView().findViewById<TabLayout>(R.id.news_channel_tabs).getTabAt(1)!!.select()
        awaitTexts(screen.requireView(), "Summer market on the river bank")
        assertEquals("Events", screen.requireView().findViewById<TextView>(R.id.news_feed_title).text.toString())

        // Read items show plain, also when the app starts again.
        screen.requireView().findViewById<TabLayout>(R.id.news_channel_tabs).getTabAt(0)!!.select()
        // Back on tab 0, the service items show again.
        awaitTexts(screen.requireView(), "Tram 4: track works at Market Square")
        // Only unread titles are bold. "New timetable from June" was opened above, so "Tram 4:
        // track works at Market Square" is the only bold title left.
        assertEquals(listOf("Tram 4: track works at Market Square"), boldTitles(screen.requireView()))
        // A second, fresh activity reads the read state back from the store, so the bold check
        // below covers a restart.
        val again = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
        ).setup().get().screenNavigation.getCurrentScreen()!!.requireView()
        awaitTexts(again, "Tram 4: track works at Market Square")
        assertEquals(listOf("Tram 4: track works at Market Square"), boldTitles(again))
    }

    @Test
    fun aNewUserSeesTheFeedsOfTheServerInfosChannels() {
        // Without the channels file, the channels must come from the server info of HciStubServer,
        // whose webUrl points at the content server.
        File(RuntimeEnvironment.getApplication().filesDir, RssRepository.CHANNELS_FILE).delete()
        val hci = HciStubServer.start().apply { webUrl = web.url }
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit().also { MainConfig.instance.reload() }
        try {
            val app = Robolectric.buildActivity(
                TalnolorApp::class.java,
                Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
            ).setup().get()
            awaitTexts(app.screenNavigation.getCurrentScreen()!!.requireView(), "Tram 4: track works at Market Square")
        } finally {
            hci.stop()
        }
    }

    @Test
    fun aNewsNotificationOpensTheNews() {
        // The notification action is given as a plain string with notification id 3; the news
        // screen is expected as the current screen after one idle.
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent("de.talnolor.notification.NotificationAction.SHOW_RSS_NOTIFICATION").putExtra("notification_id", 3)
        ).setup().get()
        val screen = awaitScreen(app)
        assertEquals("talnolor.NewsScreen", screen.javaClass.name)
        awaitTexts(screen.requireView(), "Tram 4: track works at Market Square")
    }

    @Test
    fun withoutChannelsTheScreenSaysSo() {
        // Removes the channels that setUp wrote, so both the store and the channels file are
        // empty.
        runBlocking(Dispatchers.IO) { RssRepository.instance.store.deleteAllChannels() }
        File(RuntimeEnvironment.getApplication().filesDir, RssRepository.CHANNELS_FILE).delete()
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
        ).setup().get()
        val screen = app.screenNavigation.getCurrentScreen()!!
        awaitTexts(screen.requireView(), "No news at the moment.")
        // The first value of the channels flow is an empty list.
        assertEquals(0, runBlocking(Dispatchers.IO) { RssRepository.instance.channels.first() }.size)
    }

    /**
     * Idles the main looper once, with no polling, unlike awaitTexts.
     */
    private fun awaitScreen(app: TalnolorApp): BaseFragment {
        shadowOf(Looper.getMainLooper()).idle()
        return app.screenNavigation.getCurrentScreen()!!
    }

    /** Lets the main looper run until the view shows the text (the feeds load in the background). */
    private fun awaitTexts(view: View, text: String) {
        // Polls for up to 10 seconds. Each round runs the main looper's queued work, then sleeps
        // 20 ms so background loads can progress.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // isShown is false if the view or any of its ancestors is hidden, so a text in a
            // hidden tab does not count.
            if (texts(view).any { it.isShown && it.text.toString() == text }) return
            Thread.sleep(20)
        }
        throw AssertionError("'$text' not shown; shown: ${texts(view).filter { it.isShown }.map { it.text }}")
    }

    /**
     * A title counts only if it has the id news_item_title and its typeface equals
     * Typeface.defaultFromStyle(BOLD).
     */
    private fun boldTitles(view: View) = texts(view).filter { it.id == R.id.news_item_title && it.typeface == Typeface.defaultFromStyle(Typeface.BOLD) }.map { it.text.toString() }

    /**
     * Walks depth first, with children in index order, so the result follows the layout order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
