/*
 * Keeps a More-screen item's enabled flag in step with whether the RSS database has channels,
 * collecting only while the fragment's view is at least started and refiltering the screen's
 * groups when the flag changes.
 */
package talnolor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.data.more.MoreScreenItem
import de.talnolor.data.rss.RssManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ObserveItemsCoroutine(
  val item : MoreScreenItem,
  val screen : MoreScreenFragment,
) {
  fun invokeSuspend() {
    val disruptionState = RssManager.instance.database.hasChannels()
    // The view lifecycle ends collection when the view is destroyed, even if the fragment lives
    // on.
    val lifecycleOwner = screen.viewLifecycleOwner
    val lifecycleScope = lifecycleOwner.lifecycleScope
    lifecycleScope.launch {
      lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Only an actual change triggers refiltering; repeated equal values are ignored.
        disruptionState.collectLatest { enabled ->
          if (item.enabled != enabled) {
            item.enabled = enabled
            screen.filterEnabledGroups()
          }
        }
      }
    }
  }
}
