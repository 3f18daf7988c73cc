/*
 * Reconfigures the helper fragment's view each time the lifecycle reaches RESUMED, and suspends
 * until the lifecycle is destroyed.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleSetupCoroutine(
    private val lifecycle: Lifecycle,
    private val helper: TabbedViewPagerHelper,
) {
    suspend operator fun invoke() {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
            ViewSetupCoroutine(helper).invoke()
        }
    }
}
