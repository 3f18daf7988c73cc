package de.talnolor

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.CloudStubServer
import de.talnolor.stubs.ContentWebServer
import de.talnolor.stubs.HciStubServer
import de.talnolor.stubs.NetworkMapServer
import de.talnolor.stubs.TicketShopStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.io.File
import de.talnolor.utils.defaultClock
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.toInstant
import kotlinx.datetime.todayIn

/**
 * Starts the app under Robolectric the way a user does, for start.sh: not a test (surefire's name
 * patterns leave it out). The intent is the launcher's, or built from launcher.args: a stack tag,
 * a URI (opened as a link) or an action followed by key=value extras. Writes a PNG of the window to
 * launcher.png and prints the texts of the visible views. The stand-ins of stubs/ run on loopback
 * and the app's settings point at them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val hci = HciStubServer.start()
        val cloud = CloudStubServer.start()
        val (user, password) = System.getProperty("launcher.account", "demo:demo").split(':', limit = 2)
        cloud.addAccount(user, password)
        val web = ContentWebServer.start()
        hci.webUrl = web.url
        val shop = TicketShopStubServer.start()
        val networkMaps = NetworkMapServer.start()
        hci.mapsUrl = networkMaps.url
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("HCI_URL", hci.url)
            .putString("URL_CLOUD_HOST", cloud.url)
            .putString("TICKETING_BASE_URL", shop.url)
            .putString("NETWORKMAP_SERVER_URL", networkMaps.groupsUrl)
            .putString("BASE_GISHOST", "${networkMaps.url}/online")
            .apply { web.settings.forEach { (key, value) -> putString(key, value) } }
            // a run's own config values (launcher.settings: KEY=value ...), such as SIMPLE_OPT_IN_DIALOG_ID
            .apply { words("launcher.settings").map { it.split('=', limit = 2) }.forEach { putString(it[0], it.getOrElse(1) { "" }) } }
            .commit()
        MainConfig.instance.reload()
        // the system's language, as a language picked in the system's settings sets it (launcher.qualifiers, e.g. de)
        System.getProperty("launcher.qualifiers", "").takeIf { it.isNotBlank() }?.let {
            RuntimeEnvironment.setQualifiers(it)
            RuntimeEnvironment.getApplication().run { onConfigurationChanged(resources.configuration) }
        }
        // the device's clock, as the app reads it: the stand-in's timetable runs from 06:00 to 06:50 (launcher.time: HH:mm today, or now)
        System.getProperty("launcher.time", "06:00").takeIf { it != "now" }?.let {
            val zone = TimeZone.currentSystemDefault()
            val at = Clock.System.todayIn(zone).atTime(LocalTime.parse(it)).toInstant(zone)
            defaultClock = object : Clock { override fun now(): Instant = at }
        }
        println("== stand-ins: journey-planning server ${hci.url}, sign-in server ${cloud.url} (account $user), web pages ${web.url}, ticket shop ${shop.url}, network maps ${networkMaps.url}")
        val args = words("launcher.args")
        val intent = intentOf(args)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<TalnolorApp>, intent).setup()
        // as a user looks for a moment: what loads in the background (the start-up sync, feeds) shows
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val activity = controller.get()
        val root = activity.window.decorView
        val png = File(System.getProperty("launcher.png", "target/talnolor.png"))
        png.absoluteFile.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.name}: ${activity.title}")
        printTexts(root)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            println("== dialog")
            printTexts(it)
        }
        println("== window: ${png.absolutePath}")
        hci.stop()
        cloud.stop()
        web.stop()
        shop.stop()
        networkMaps.stop()
    }

    private fun words(property: String) = System.getProperty(property, "").trim().split(Regex("\\s+")).filter { it.isNotEmpty() }

    private fun intentOf(args: List<String>): Intent {
        val first = args.firstOrNull()
        // an action goes to the activity the manifest routes it to (the tariff search's to TariffSearchActivity)
        val routed = first?.takeIf { '.' in it && ':' !in it }
            ?.let { RuntimeEnvironment.getApplication().packageManager.resolveActivity(Intent(it), 0)?.activityInfo?.name }
        val component = ComponentName("de.talnolor.android.transit", routed ?: TalnolorApp::class.java.name)
        return when {
            first == null -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            first.contains(':') -> Intent(Intent.ACTION_VIEW, Uri.parse(first))
            first.contains('.') -> Intent(first).apply {
                args.drop(1).map { it.split('=', limit = 2) }.forEach { putExtra(it[0], it.getOrElse(1) { "" }) }
            }
            else -> Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, first)
        }.setComponent(component)
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        when (view) {
            is TextView -> view.text?.takeIf { it.isNotBlank() }?.let { println(it) }
            is WebView -> println("[web page] ${shadowOf(view).lastLoadedUrl}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
