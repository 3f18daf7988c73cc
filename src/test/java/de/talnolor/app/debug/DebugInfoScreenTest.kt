/*
 * Runs the debug info screen under Robolectric and checks both the texts it shows and the values
 * it writes to DebugSettings. The three UI tests open the screen through openDebugInfo, which
 * commits an HCI address to the MainConfig preferences, starts the main activity and builds the
 * debug activity from the intent it recorded. showPage and all work as a pair: showPage switches
 * the pager and lays out the page's RecyclerView, and all walks that view tree to collect views of
 * one type. The last test needs no activity and checks the plain-text output of
 * collectRuntimeInfoText and of a DebugTree.
 */
package de.talnolor.app.debug

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.main.TalnolorApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import talnolor.BooleanDebugNode
import talnolor.DebugSettings
import talnolor.DebugTree
import talnolor.KeyValueEntry
import talnolor.NamedDebugNode
import talnolor.collectRuntimeInfoText

@RunWith(RobolectricTestRunner::class)
class DebugInfoScreenTest {

    /** Opens the debug screen the way the app can: an explicit intent from the main activity. */
    private fun openDebugInfo(): DebugInfoActivity {
        // The commit and the reload must both happen before the activity is built, or the app
        // starts with the HCI address it had before.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit().putString("HCI_URL", "http://127.0.0.1:9/hci").commit().also { MainConfig.instance.reload() }
        val app = Robolectric.buildActivity(TalnolorApp::class.java).setup().get()
        app.startActivity(Intent(app, DebugInfoActivity::class.java))
        // Under Robolectric, startActivity only records the intent on the shadow, so the recorded
        // intent is taken from there and used to build the debug activity.
        val intent = shadowOf(app).nextStartedActivity
        val debug = Robolectric.buildActivity(DebugInfoActivity::class.java, intent).setup().get()
        // Runs the work posted to the main looper, such as fragment transactions and adapter
        // updates, before the caller looks at any views.
        shadowOf(Looper.getMainLooper()).idle()
        return debug
    }

    /**
     * Depth-first and pre-order, so a view comes before its children and first() picks the
     * outermost match; a view that is not a ViewGroup ends the recursion.
     */
    private fun <T : View> all(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it), type) } else emptyList())

    private fun showPage(debug: DebugInfoActivity, index: Int): RecyclerView {
        // Passing false switches pages at once without animation; idling then lets the pager
        // attach the page's fragment.
        debug.findViewById<ViewPager2>(R.id.pager_debuginfo).setCurrentItem(index, false)
        shadowOf(Looper.getMainLooper()).idle()
        // FragmentStateAdapter tags its fragments with "f" plus the item id, and by default that
        // id is the position, so this tag finds the page just shown.
        val page = debug.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
        val list = all(page, RecyclerView::class.java).first()
        // An explicit measure and layout makes the RecyclerView bind its rows. Only rows that fit
        // within the 20000 pixel height limit become child views, so only those are seen by all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list
    }

    @Test
    fun debugScreenFromStartSetsTheHciOverride() {
        val debug = openDebugInfo()
        val tabs = debug.findViewById<TabLayout>(R.id.tabs_debuginfo)
        assertEquals(listOf("Runtime", "Build info", "Library versions", "Tracking"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val runtime = showPage(debug, 0)
        val switches = all(runtime, SwitchCompat::class.java)
        // prod flavor: no web view debugging or SPF override switch
        assertEquals(listOf("Show map debug info", "Override HCI address", "Override HCI layout", "Fake GPS position", "Use a fixed correlation ID"),
            switches.map { it.text.toString() })
        // Index 1 is the override switch in the list asserted above. The assertions below show
        // that one click both enables the override and lets the address field store its text.
        switches[1].performClick()
        // The hint picks out the address field among the page's EditTexts. Setting the text alone
        // is expected to reach DebugSettings, with no confirm step.
        all(runtime, EditText::class.java).first { it.hint == "HCI address" }.setText("http://127.0.0.1:9/hci")
        assertTrue(DebugSettings.isEnabled("hci_url_override_enable"))
        assertEquals("http://127.0.0.1:9/hci", DebugSettings.getString("hci_url_override_url"))
        assertFalse(DebugSettings.isEnabled("webview_debugging"))
    }

    @Test
    fun buildInfoAndLibraryVersions() {
        val debug = openDebugInfo()
        val build = all(showPage(debug, 1), TextView::class.java).map { it.text.toString() }
        assertTrue(build.contains("APPLICATION_ID = de.talnolor.android.transit"))
        val libraries = all(showPage(debug, 2), TextView::class.java).map { it.text.toString() }
        assertTrue(libraries.any { it.startsWith("androidx.appcompat:appcompat ") })
    }

    @Test
    fun advancedOptionsOnProdOnlyWhenConfigured() {
        DebugSettings.putBoolean("webview_debugging", true)
        // openDebugInfo later writes HCI_URL through a new edit, which keeps this flag, and
        // reloads MainConfig again, so the flag is still set when the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainConfig", 0).edit()
            .putString("DEBUG_SCREEN_SHOW_WEBVIEW_OPTIONS_FOR_PROD", "true").commit()
        MainConfig.instance.reload()
        val switches = all(showPage(openDebugInfo(), 0), SwitchCompat::class.java).map { it.text.toString() }
        assertTrue(switches.contains("Web view debugging"))
        assertTrue(switches.contains("Override SPF address"))
        // The setting was turned on before the screen opened. This checks that building the screen
        // leaves it on.
        assertTrue(DebugSettings.isEnabled("webview_debugging"))
    }

    @Test
    fun runtimeInfoTextListsThePrefixedPreferences() {
        // The section header is the file name without its shared prefix. The second file lacks
        // that prefix and must not appear in the text.
        RuntimeEnvironment.getApplication().getSharedPreferences("haf_debug_runtime_info_push", 0).edit()
            .putString("token", "abc").commit()
        RuntimeEnvironment.getApplication().getSharedPreferences("other", 0).edit().putString("x", "y").commit()
        assertEquals("[push]\ntoken = abc", collectRuntimeInfoText(RuntimeEnvironment.getApplication()))

        // Children print in order as "key = value" lines, and a NamedDebugNode prints a bracketed
        // header followed by its children. Inserting at index 0 puts config before a, and the
        // BooleanDebugNode prints its setting's current value, false here.
        val root = DebugTree.DebugNode()
        root.add(KeyValueEntry("a", "1"))
        root.insert(NamedDebugNode("config").apply { add(BooleanDebugNode("flag", "gps_fake_enable")) }, 0, null)
        assertEquals("[config]\nflag = false\na = 1", root.toString())
        assertNotNull(root.children.first() as? NamedDebugNode)
    }
}
