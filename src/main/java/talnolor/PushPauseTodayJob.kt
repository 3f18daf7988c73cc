/*
 * Suspends while the overview screen pauses or resumes today's pushes, following the switch's
 * checked state.
 */
package talnolor

import com.google.android.material.switchmaterial.SwitchMaterial

class PushPauseTodayJob(private val fragment: ConnectionOverviewScreen, private val switch: SwitchMaterial) {
    suspend fun run() {
        fragment.togglePushPause(switch.isChecked)
    }
}
