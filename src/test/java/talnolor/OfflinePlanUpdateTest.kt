/*
 * Checks on a Robolectric activity how a pending offline plan update is installed and later rolled
 * back. The test names the plan, new and old directories in the "MainConfig" preferences and
 * builds those directories under the external files dir. The first applyPendingUpdate call
 * installs the finished update and keeps the current plan as the old one. A second call, made
 * while the start is still unconfirmed, restores the old plan and moves the startup state from 2
 * back to 0.
 */
package talnolor

import android.app.Activity
import de.talnolor.app.MainConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OfflinePlanUpdateTest {

    @Test
    fun finishedUpdateIsInstalledWithStartMarkerAndRolledBackWhenTheStartNeverConfirmed() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        activity.getSharedPreferences("MainConfig", 0).edit()
            .putString("OFFLINE_PLAN_DIR", "plan").putString("OFFLINE_PLAN_DIR_NEW", "plan_new")
            .putString("OFFLINE_PLAN_DIR_OLD", "plan_old").commit()
        // Reloaded after the commit so the config sees the three directory names just written.
        MainConfig.instance.reload()
        val root = activity.getExternalFilesDir(null)
        val plan = File(root, "plan").apply { mkdirs() }
        val planNew = File(root, "plan_new").apply { mkdirs() }
        File(plan, "planb").writeText("current")
        File(planNew, "planb").writeText("update")
        // An empty "finish" file in the new directory is what marks this update as complete here.
        File(planNew, "finish").createNewFile()

        // the finished update replaces the plan, which is kept as the old one
        assertEquals(0, OfflinePlanManager.applyPendingUpdate(activity))
        assertEquals("update", File(plan, "planb").readText())
        assertEquals("current", File(root, "plan_old/planb").readText())
        assertFalse(planNew.exists())
        assertEquals(2, OfflinePlanManager.resolveStartupState(activity))

        // the start marker is still there on the next start: the old plan comes back
        assertEquals(0, OfflinePlanManager.applyPendingUpdate(activity))
        assertEquals("current", File(plan, "planb").readText())
        assertTrue(File(planNew, "starttest").exists())
        assertEquals(0, OfflinePlanManager.resolveStartupState(activity))
    }
}
