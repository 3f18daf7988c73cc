/*
 * Tests login and logout against a local cloud server that is started for each test and stopped
 * after it. Before each test the server gets two accounts, one whose password has expired,
 * MainConfig is pointed at the server, and CloudService.initialized is cleared. logIn drives the
 * real login screen, polls until its button is enabled again and returns the status text. The
 * token kept in the TALNOLOR_CLOUD storage and the server's session map then show what happened. A
 * last test checks the status code of each validity type.
 */
package de.talnolor.cloud

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.Logout
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.cloud.model.ValidType
import de.talnolor.main.TalnolorApp
import de.talnolor.stubs.CloudStubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import talnolor.CloudService
import talnolor.CloudValidResult
import talnolor.LoginScreen
import talnolor.LogoutDialog
import talnolor.StorageProvider

@RunWith(RobolectricTestRunner::class)
class CloudLoginTest {
    private lateinit var cloud: CloudStubServer

    @Before
    fun startCloud() {
        cloud = CloudStubServer.start()
        cloud.addAccount("anna", "secret")
        // The third argument makes the server answer this account with PASSWORD_EXPIRED instead of
        // a normal login.
        cloud.addAccount("old", "secret", ValidType.PASSWORD_EXPIRED)
        pointAppAtCloud()
        CloudService.initialized = false
    }

    @After
    fun stopCloud() {
        cloud.stop()
    }

    /**
     * The gzip state is stored as a string: 0 by default and 1 in the gzip test. commit() must
     * finish before reload() so MainConfig reads the new host and state.
     */
    private fun pointAppAtCloud(gzipState: Int = 0) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("URL_CLOUD_HOST", cloud.url)
            .putString("HCI_URL", "http://127.0.0.1:9/hci")
            .putString("URL_CLOUD_GZIP_STATE", gzipState.toString())
            .commit()
        MainConfig.instance.reload()
    }

    /**
     * The login tag opens the login screen directly. Idling lets the screen navigation finish
     * before the screen is looked up.
     */
    private fun openLogin(): TalnolorApp {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "login")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return app
    }

    /** Types the credentials, presses the button and waits for the status the screen shows. */
    private fun logIn(app: TalnolorApp, user: String, password: String): String {
        val screen = app.screenNavigation.getCurrentScreen() as LoginScreen
        val view = screen.requireView()
        view.findViewById<EditText>(R.id.input_login_username).setText(user)
        view.findViewById<EditText>(R.id.input_login_password).setText(password)
        val button = view.findViewById<Button>(R.id.button_login)
        // The loop waits while the button is disabled, sleeping and idling the main looper so the
        // result posted from another thread can arrive. It stops after 10 seconds. If the button
        // is never disabled, for example when input is refused before any request, the status is
        // read at once.
        button.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!button.isEnabled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return view.findViewById<TextView>(R.id.text_login_status).text.toString()
    }

    /**
     * Null when no token is stored. After a refused login or a logout, the key must be absent.
     */
    private fun storedToken(): String? = StorageProvider.get("TALNOLOR_CLOUD").getString("cloud.userToken")

    @Test
    fun loginFromStartKeepsTokenAndLogoutDialogEndsTheSession() {
        val app = openLogin()
        assertEquals("Log in", app.title)
        assertEquals("You are logged in.", logIn(app, "anna", "secret"))
        val token = storedToken()
        // The stored token must be one the server issued that still maps to anna, not just any
        // non-null value.
        assertTrue(token != null && cloud.sessions[token] == "anna")
        assertTrue(CloudService.hasUserToken())

        // Logout shows a dialog that cannot be cancelled. The loop waits up to 10 seconds for the
        // dialog to close itself once the logout work ends.
        Logout.execute(app)
        val dialog = ShadowDialog.getLatestDialog() as LogoutDialog
        assertFalse(shadowOf(dialog).isCancelable)
        val deadline = System.currentTimeMillis() + 10_000
        while (dialog.isShowing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertFalse(dialog.isShowing)
        assertNull(storedToken())
        // An empty session map shows the logout reached the server, and not only that the local
        // token was dropped.
        assertTrue(cloud.sessions.isEmpty())
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingIsStored() {
        val app = openLogin()
        assertEquals("Login failed. Check your user name and password.", logIn(app, "anna", "wrong"))
        assertNull(storedToken())
        assertEquals("Please enter your user name and password.", logIn(app, "anna", " "))
    }

    @Test
    fun expiredPasswordKeepsTheUserLoggedOut() {
        val app = openLogin()
        assertEquals("Your password has expired.", logIn(app, "old", "secret"))
        assertNull(storedToken())
    }

    @Test
    fun gzippedRequestsReachTheCloud() {
        // Runs again after the @Before setup, so gzip state 1 is already in the config when the
        // activity starts.
        pointAppAtCloud(gzipState = 1)
        val app = openLogin()
        assertEquals("You are logged in.", logIn(app, "anna", "secret"))
        // If no token were stored, the lookup would give null and the assertion would fail.
        assertEquals("anna", cloud.sessions[storedToken()])
    }

    @Test
    fun validityCodes() {
        assertEquals(0, CloudValidResult(ValidType.TRUE, "t").statusCode())
        assertEquals(101, CloudValidResult(ValidType.WARNING, null).statusCode())
        assertEquals(305, CloudValidResult(ValidType.PASSWORD_EXPIRED, null).statusCode())
        assertEquals(400, CloudValidResult(ValidType.SOFTWARE_EXPIRED, null).statusCode())
        assertEquals(606, CloudValidResult(ValidType.LOGIN_LIMIT_REACHED, null).statusCode())
        assertEquals(201, CloudValidResult(ValidType.FALSE, null).statusCode())
        // FALSE and a missing type both give 201, so an absent validity is reported like a refused
        // one.
        assertEquals(201, CloudValidResult(null, null).statusCode())
    }
}
