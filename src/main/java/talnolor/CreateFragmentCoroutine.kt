package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast

class CreateFragmentCoroutine(
    private val fragment: BaseFragment,
    private val helper: TabbedViewPagerHelper,
) {
    // Attaches the fragment right away if it is already resumed, otherwise once it reaches RESUMED.
    suspend operator fun invoke() {
        // Suspends until the fragment is at least RESUMED, then runs the action once.
        fragment.lifecycle.withStateAtLeast(
            Lifecycle.State.RESUMED,
            FragmentAttachAction(helper, fragment),
        )
    }
}
