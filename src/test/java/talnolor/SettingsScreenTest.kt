/*
 * Drives the settings screen of TalnolorApp under Robolectric. Each test opens the app on the
 * "settings" stack, finds views on the current screen and checks the tracking switch, the
 * permission rows and the offline switch against AppPreferences and the granted permissions.
 * Before each test the AppPreferences singleton is cleared, and HCI_URL is written to the
 * "MainConfig" preferences followed by a config reload, so every opened screen reads fresh
 * settings.
 */
package talnolor

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.AppPreferences
import de.talnolor.app.MainConfig
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.main.TalnolorApp
import de.talnolor.ui.view.ShowPermissionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    @Before
    fun freshPreferences() {
        AppPreferences._instance = null
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
    }

    /**
     * Starts the activity with the stack navigation intent naming "settings", runs it through
     * setup and idles the main looper so posted work has run before the caller looks at the
     * screen.
     */
    private fun openSettings(): TalnolorApp {
        val app = Robolectric.buildActivity(
            TalnolorApp::class.java,
            Intent(StackNavigationAction.ACTION_SHOW_STACK).putExtra(StackNavigationAction.EXTRA_STACK, "settings")
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return app
    }

    /**
     * Rows exist only after the RecyclerView is measured and laid out: it gets an exact 1080-pixel
     * width and an unspecified height, is then laid out at its measured height, and every child is
     * expected to be a ShowPermissionButton.
     */
    private fun rows(screen: LifecycleOwnerHolder): List<ShowPermissionButton> {
        val list = screen.requireView().findViewById<RecyclerView>(R.id.settings_permission_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) as ShowPermissionButton }
    }

    /**
     * Collects texts depth-first; a SwitchCompat, being a TextView, yields its own text and is not
     * searched further.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun settingsFromStartSwitchTrackingAndShowPermissions() {
        // Camera is granted before the screen opens so its row shows On, while notifications stay
        // off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val app = openSettings()
        val screen = app.screenNavigation.getCurrentScreen() as LifecycleOwnerHolder
        assertEquals("Settings", app.title)

        val tracking = screen.requireView().findViewById<SwitchCompat>(R.id.settings_switch_tracking)
        assertTrue(tracking.isChecked)
        tracking.performClick()
        assertFalse(AppPreferences.getInstance().isTrackingEnabled)
        assertEquals("0", PreferenceStore.getMap("AppSettings").get("tracking"))
        // kept across a restart of the app
        AppPreferences._instance = null
        val restarted = openSettings().screenNavigation.getCurrentScreen() as LifecycleOwnerHolder
        assertFalse(restarted.requireView().findViewById<SwitchCompat>(R.id.settings_switch_tracking).isChecked)

        // SDK 35: storage needs no permission any more, so six groups show
        val rows = rows(screen).map { texts(it) }
        assertEquals(listOf("Location", "Physical activity", "Camera", "Notifications", "Contacts", "Phone"), rows.map { it[0] })
        assertTrue(rows[0].contains("Never"))
        assertTrue(rows[2].contains("On"))
        assertTrue(rows[3].contains("Off"))
    }

    @Test
    fun tappingAMissingPermissionAsksForIt() {
        val app = openSettings()
        val screen = app.screenNavigation.getCurrentScreen() as LifecycleOwnerHolder
        // Row 4 is Contacts, which was never granted, so tapping it asks for READ_CONTACTS.
        rows(screen)[4].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(app).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), request.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The grant is made in the shadow first and the result is then handed to the screen
        // directly, after which the row reads On.
        screen.onPermissionsResult(mapOf(Manifest.permission.READ_CONTACTS to true))
        assertTrue(texts(rows(screen)[4]).contains("On"))
    }

    @Test
    fun offlineSwitchOnlyWhenTheUserMayChoose() {
        var app = openSettings()
        var offline = (app.screenNavigation.getCurrentScreen() as LifecycleOwnerHolder).requireView()
            .findViewById<SwitchCompat>(R.id.settings_switch_offline)
        // With the default config the offline switch is hidden.
        assertEquals(View.GONE, offline.visibility)

        // REQUEST_MODE HYBRID together with an offline plan directory makes the switch show,
        // starting off; one tap turns offline mode on in AppPreferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("REQUEST_MODE", "HYBRID").putString("OFFLINE_PLAN_DIR", "plan").commit()
        MainConfig.instance.reload()
        app = openSettings()
        offline = (app.screenNavigation.getCurrentScreen() as LifecycleOwnerHolder).requireView()
            .findViewById(R.id.settings_switch_offline)
        assertEquals(View.VISIBLE, offline.visibility)
        assertFalse(AppPreferences.getInstance().isOfflineMode)
        offline.performClick()
        assertTrue(AppPreferences.getInstance().isOfflineMode)
    }
}
