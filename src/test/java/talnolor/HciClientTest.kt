/*
 * Exercises HciClient against an HciStubServer that each test instance starts and that is stopped
 * after the test. The client is built from an ApiConfiguration whose URL defaults to the server's.
 * Requests go through executeSingle or executeAll, and results are cast to their result types.
 * Failures are read from the exceptions that checkResult and executeSingle throw. The version test
 * also starts TalnolorApp against the same server. That lets the verdict a response carries reach
 * the app's ServersideClientInfo and the stored preference, and the test then drives
 * ClientInfoUtils to show the version dialog.
 */
package talnolor

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.HciStubServer
import de.talnolor.utils.ClientInfoUtils
import haf.LocationItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/**
 * The app's HCI client against the journey-planning stand-in: stops matched by a typed name, the
 * server's verdict on the app version (stored, and shown in the version dialog), and server errors
 * as the client reports them.
 */
@RunWith(RobolectricTestRunner::class)
class HciClientTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; stopStub shuts
     * it down.
     */
    private val stub = HciStubServer.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopStub() = stub.stop()

    /**
     * The url parameter lets a test aim the same configuration at another address, as the
     * unreachable-server case does.
     */
    private fun client(url: String = stub.url) = HciClient(
        ApiConfiguration(
            url, "TALNOLOR", "eng", "talnolor-android", "Android 15", "Talnolor", "Talnolor/3.3.4",
            null, null, 40, null, ContextHolder(context),
        )
    )

    /**
     * Sends a station-type match for the typed name and returns the matched locations. runBlocking
     * runs the suspending call on the test thread.
     */
    private fun locMatch(typed: String): List<LocationItem> = runBlocking {
        val request = MatchRequestConfig().apply {
            input = MatchInput().apply {
                location = LocationItem(name = typed, type = HciLocationType.S)
                field = FieldType.S
            }
        }
        // executeSingle sends one request of the given type and returns its frame. The cast fails
        // if the frame holds another result type.
        val frame = client().executeSingle(request, RequestType.LOC_MATCH)
        (frame.result as LocMatchResult).result.locations
    }

    /**
     * Reads the verdict stored under the client-info preference key; null means none is stored.
     */
    private fun storedVerdict(): String? = PreferenceStore.getMap("serversideclientinfo").get("serversideclientinfokey")

    @Test
    fun locMatchReturnsTheStopsMatchingTheTypedNameAndNoneForAnUnknownName() {
        val found = locMatch("bahnhof")
        // Both names contain "bahnhof" regardless of case. The list keeps the server's order,
        // where Bahnhofstraße comes first although its extId is higher.
        assertEquals(listOf("Bahnhofstraße", "Hauptbahnhof"), found.map { it.name })
        assertEquals(listOf("100006", "100001"), found.map { it.extId })
        assertEquals(8403200, found[1].coordinates!!.x)
        assertEquals(49009100, found[1].coordinates!!.y)
        // A name nothing matches gives an empty list rather than an error.
        assertEquals(emptyList<LocationItem>(), locMatch("Zoo"))
    }

    @Test
    fun warningVersionInfoIsStoredAndShowsTheVersionDialogWithItsLink() {
        // the app is started against the stand-in the way a user opens it
        // set before the start: the start-up server info load answers with the same verdict
        stub.versionInfo = VersionInfo(VersionInfoType.Warning, "A newer version is available.", "https://example.invalid/update")
        // HCI_URL must be written and reloaded before the activity starts, so that the start-up
        // load reaches this server.
        context.getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", stub.url).commit()
        MainConfig.instance.reload()
        val app = Robolectric.buildActivity(TalnolorApp::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
            .setup().get()
        // Any response carries the verdict. After this request, a warning puts the app in
        // ANNOTATED.
        locMatch("Markt")
        assertEquals(ServersideClientInfo.VersionState.ANNOTATED, app.getServersideClientInfo().versionState)
        assertTrue(storedVerdict()!!.contains("A newer version is available."))

        // the kids screens ask only for a denied version: a warning shows nothing there
        ClientInfoUtils.evaluateServersideClientInfoJvm(app, ServersideClientInfo.VersionState.DENIED)
        // Idling runs the posted dialog work. A warning checked against a DENIED threshold opens
        // no dialog.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())

        // The same warning, checked against an ANNOTATED threshold, shows the dialog.
        ClientInfoUtils.evaluateServersideClientInfoJvm(app, ServersideClientInfo.VersionState.ANNOTATED)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The message is found among the dialog's text views by its opening words.
        val text = findText(dialog.window!!.decorView)
        assertTrue(text.text.toString().startsWith("A newer version is available."))
        assertTrue(text.text.toString().contains("https://example.invalid/update"))
        assertEquals(app.getString(R.string.haf_versionstate_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        // not cancelable: only the button closes it
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the positive button dismisses the dialog.
        assertTrue(!dialog.isShowing)

        // an unknown version counts as denied; an answer without a verdict clears the stored one
        stub.versionInfo = VersionInfo(VersionInfoType.Unknown, "This version is no longer supported.")
        locMatch("Markt")
        assertEquals(ServersideClientInfo.VersionState.DENIED, app.getServersideClientInfo().versionState)
        stub.versionInfo = null
        locMatch("Markt")
        // A response without versionInfo removes the stored verdict, and the state falls back to
        // OK.
        assertNull(storedVerdict())
        assertEquals(ServersideClientInfo.VersionState.OK, app.getServersideClientInfo().versionState)
    }

    @Test
    fun serverErrorsReachTheCallerAsTheClientsExceptions() = runBlocking {
        // a method the server does not offer: the frame's status
        val client = client()
        // executeAll returns the whole response without checking it. checkResult then throws for
        // the frame the server refused.
        val response = client.executeAll(SubscriptionRequest(RequestParams2(), RequestType.GEO_FEATURE_DETAILS))
        try {
            client.checkResult(response)
            fail("a failed frame must throw")
        } catch (e: TalnolorFrameException) {
            // The exception message is the status description, and detail carries the server's own
            // text.
            assertEquals(ResponseStatus.METHOD_NA.description(), e.message)
            assertEquals("GEO_FEATURE_DETAILS is not served here", e.detail)
        }
        // a whole batch refused
        try {
            // A response built with only a batch status makes checkResult throw
            // TalnolorServerException before any frame is looked at.
            client.checkResult(ApiResponse(ApiStatus.VERSION))
            fail("a refused batch must throw")
        } catch (e: TalnolorServerException) {
            assertEquals(ApiStatus.VERSION.description(), e.message)
        }
        // no server at the address
        val closedPort = ServerSocket(0).use { it.localPort }
        try {
            client("http://127.0.0.1:$closedPort/hci").executeSingle(RequestParams2(), RequestType.SERVER_INFO)
            fail("an unreachable server must throw")
        } catch (e: TalnolorException) {
            // The I/O failure arrives wrapped: the thrown TalnolorException has a
            // RequestIoException as its cause.
            assertTrue(e.cause is RequestIoException)
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException if no text view starts with the message.
     */
    private fun findText(view: android.view.View): TextView =
        requireNotNull(textViews(view).firstOrNull { it.text.startsWith("A newer") })

    /**
     * Collects TextViews depth first. A TextView is not descended into, which covers buttons too,
     * since Button extends TextView.
     */
    private fun textViews(view: android.view.View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
