package de.talnolor.notification

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.rss.RssRepository
import de.talnolor.main.TalnolorApp
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.stubs.ContentWebServer
import de.talnolor.stubs.HciStubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import talnolor.HciServiceFactory
import java.io.File

/**
 * The news alarm: on the news (tag "news"), the bell of a subscribable channel subscribes
 * the channel's feed on the push server for the device's channel, once the user has agreed to
 * alerts; a second tap ends it.
 */
@RunWith(RobolectricTestRunner::class)
class NewsAlarmTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hci = HciStubServer.start()
    private lateinit var web: ContentWebServer
    private val store get() = RssRepository.instance.store

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        web = ContentWebServer.start()
        hci.webUrl = web.url
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", hci.url).commit()
        MainConfig.instance.reload()
        // the news database is one per test process
        store.deleteAllChannels()
        store.deleteItemsNotIn(ArrayList())
        // the channel as the stand-in's server info names it (the start-up sync stores it again): it can be subscribed
        File(context.filesDir, RssRepository.CHANNELS_FILE).writeText(
            """{"channels":[{"id":"Service news","name":"Changes to lines and stops","url":"${web.feedUrl("service.xml")}","subscribable":true,"listPosition":1}]}""")
    }

    @After
    fun tearDown() {
        web.stop()
        hci.stop()
    }

    /** The news (tag news) once the channel's header shows: its bell. */
    private fun openBell(): View {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
        ).setup().get()
        val screen = app.screenNavigation.getCurrentScreen()!!
        val bell = screen.requireView().findViewById<View>(R.id.news_feed_subscribe)
        await { app.startup.isCompleted && screen.requireView().findViewById<TextView>(R.id.news_feed_title).text.toString() == "Changes to lines and stops" && bell.isShown }
        return bell
    }

    @Test
    fun theBellSubscribesTheChannelOnThePushServerAndASecondTapEndsIt() {
        val bell = openBell()
        // the bell's placeholder shows, in another colour once the alert is on
        val off = (bell as ImageView).drawable.current
        bell.performClick()
        agree()
        await { channel().pushId.isNotEmpty() }
        val pushId = channel().pushId
        // the device was registered with the push server on the way
        val userId = PushRegistrationHandler.instance.getUserId(context)
        val service = HciServiceFactory.createSubscriptionService(context)
        val server = runBlocking { withTimeout(30_000) { service.fetchMonitors(userId, listOf(pushId), null) } }.rssSubscriptions
        assertEquals(listOf(web.feedUrl("service.xml")), server.map { it.address })
        assertTrue(channel().hasSubscribed)
        // the bell shows the stored subscription before it is tapped again
        await { bell.isSelected && bell.contentDescription == context.getString(R.string.haf_descr_news_channel_alarm_on) }
        assertNotEquals((off as GradientDrawable).color, (bell.drawable.current as GradientDrawable).color)

        bell.performClick()
        await { channel().pushId.isEmpty() }
        assertTrue(runBlocking { withTimeout(30_000) { service.listSubscriptionIds(userId) } }.isEmpty())
        await { !bell.isSelected && bell.contentDescription == context.getString(R.string.haf_descr_news_channel_alarm_off) }
    }

    /** The push center lists the news alert; its delete ends it on the server and here, and the bell shows it off. */
    @Test
    fun thePushCenterListsTheNewsAlertAndItsDeleteEndsIt() {
        // the view models' factory keeps the first test's application (and its push user) for the whole JVM
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory::class.java, "_instance", null)
        val bell = openBell()
        bell.performClick()
        agree()
        await { channel().pushId.isNotEmpty() }
        val center = Robolectric.buildActivity(TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "push")).setup().get()
        fun row() = center.findViewById<RecyclerView>(R.id.list_subscriptions).touchables.firstOrNull { (it as? ViewGroup)?.getChildAt(0).let { t -> t is TextView && t.text == "Changes to lines and stops" } } as ViewGroup?
        await { row() != null && !center.findViewById<View>(R.id.push_text_no_subscriptions).isShown }
        // tapped again while no dialog shows: a reload of the list in between may lose a tap
        await { ShadowDialog.getLatestDialog()?.isShowing == true || false.also { row()?.getChildAt(1)?.performClick() } }
        agree()
        await { channel().pushId.isEmpty() && row() == null && !bell.isSelected }
        assertTrue(runBlocking { withTimeout(30_000) { HciServiceFactory.createSubscriptionService(context).listSubscriptionIds(PushRegistrationHandler.instance.getUserId(context)) } }.isEmpty())
    }

    @Test
    fun withoutARegisteredDeviceTheBellSaysRegistrationFailed() {
        hci.stop()
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "news")
        ).setup().get()
        val screen = app.screenNavigation.getCurrentScreen()!!
        val bell = screen.requireView().findViewById<View>(R.id.news_feed_subscribe)
        await { bell.isShown }
        bell.performClick()
        agree()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Registration for alerts failed.", ShadowToast.getTextOfLatestToast())
        assertEquals("", channel().pushId)
    }

    /** The first alert asks for the user's agreement. */
    private fun agree() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun channel() = runBlocking(Dispatchers.IO) { store.getAllChannels() }.first { it.name == "Changes to lines and stops" }

    /** Lets the main looper run until [done] (the server and the databases answer in the background). */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("not reached in time")
    }
}
