/*
 * Renders a MessageBoxGroup for the given section scope only when messages is neither null nor
 * empty. It skips the whole body when the composer reports skipping and the scope is unchanged.
 */
package talnolor

import androidx.compose.runtime.Composer
import de.talnolor.utils.MessageBoxGroup

internal class MessageBoxSection(
  private val messages: List<Any>?,
  private val content: Function1<Any, Unit>
) : Function3<SectionScope, Composer, Int, Unit> {
  public override operator fun invoke(scope: SectionScope, composer: Composer, changed: Int) {
    var dirty = changed
    if ((dirty and 6) == 0) {
      dirty = dirty or if (composer.changed(scope)) 4 else 2
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
      composer.skipToGroupEnd()
    } else {
      composer.startReplaceGroup(-174567634)
      composer.startReplaceGroup(-975462539)
      // Null and empty lists both emit nothing, yet both replace groups are still opened and
      // closed in matching pairs.
      if (!messages.isNullOrEmpty()) {
        MessageBoxGroup(scope, messages, content, composer, dirty and 0xe, 0)
      }
      composer.endReplaceGroup()
      composer.endReplaceGroup()
    }
  }
}
