/*
 * Removes a hosted fragment when a Compose effect is disposed, first saving its instance state
 * into a shared holder.
 */
package talnolor

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Ref

/**
 * Saves the state of [fragment] into [effectState] and removes the fragment on dispose.
 */
class FragmentDisposableEffect(
    val host: FragmentManager,
    val fragment: Fragment,
    val effectState: ObjectHolder,
    val committed: Ref.BooleanRef
) : DisposableEffectResult {
    override fun dispose() {
        val fragment = fragment
        val fragmentManager = host
        // State is saved before removal because saveFragmentInstanceState needs the fragment still
        // attached to this manager.
        effectState.state.value = fragmentManager.saveFragmentInstanceState(fragment)
        if (committed.element) {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        } else if (!fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(fragment).commitNow()
        }
    }
}
