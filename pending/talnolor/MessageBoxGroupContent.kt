/*
 * Composes up to two message box groups inside a column section, each shown only while its divider
 * flag state is true and each given a remembered action built from the message handler. Reading
 * the flag and info states here ties this content to them, so it recomposes when they change.
 */
package talnolor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import de.talnolor.utils.MessageBoxGroup

class MessageBoxGroupContent(
	private val `$messages`: MessageHandler,
	private val `$showFirstDivider$delegate`: State<Boolean>,
	private val `$firstDividerInfo$delegate`: State<*>,
	private val `$showSecondDivider$delegate`: State<Boolean>,
	private val `$secondDividerInfo$delegate`: State<*>
) : TripleCallback<ColumnScope, Composer, Int, Unit> {



	override fun invoke(`$this$SectionLvl3`: ColumnScope, `$composer`: Composer, `$changed`: Int) {
		// When the low bits carry no answer for the column scope, the composer compares it and
		// records 4 for changed or 2 for unchanged.
		var `$dirty`: Int = `$changed`
		if (`$dirty` and 6 == 0) {
			`$dirty` =
				`$dirty` or (if (`$composer`.changed(`$this$SectionLvl3`)) 4 else 2)
		}
		// If the bits mark the inputs unchanged and the composer allows skipping, the previous
		// output is kept and nothing below runs.
		if (`$dirty` and 19 == 18 && `$composer`.isSkipping()) {
			`$composer`.skipToGroupEnd()
		} else {
			`$composer`.startGroup(-1987595024)
			if (this.`$showFirstDivider$delegate`.value) {
				val firstDivider = this.`$firstDividerInfo$delegate`.value as List<*>
				`$composer`.startGroup(5004770)
				// The action is rebuilt only when the handler instance differs or nothing is
				// remembered yet, so recompositions with the same handler pass the same callback
				// object.
				val `invalid$iv`: Boolean = `$composer`.changedInstance(`$messages`)
				var it: Any? = `$composer`.rememberedValue()
				if (`invalid$iv` || it === Composer.Sentinels.EMPTY) {
					it = FirstMessageGroupAction(`$messages`)
					`$composer`.updateRememberedValue(it)
				}
				`$composer`.endGroup()
				// The scope's change bits, $dirty and 14, are forwarded as the child's change
				// flags.
				MessageBoxGroup(
					`$this$SectionLvl3`,
					firstDivider,
					it as ValueCallback,
					`$composer`,
					`$dirty` and 14,
					0
				)
			}
			`$composer`.endGroup()
			if (this.`$showSecondDivider$delegate`.value) {
				val secondDivider = this.`$secondDividerInfo$delegate`.value as List<*>
				`$composer`.startGroup(5004770)
				val `invalid$iv`: Boolean = `$composer`.changedInstance(`$messages`)
				var it: Any? = `$composer`.rememberedValue()
				if (`invalid$iv` || it === Composer.Sentinels.EMPTY) {
					it = SecondMessageGroupAction(`$messages`)
					`$composer`.updateRememberedValue(it)
				}
				`$composer`.endGroup()
				MessageBoxGroup(
					`$this$SectionLvl3`,
					secondDivider,
					it as ValueCallback,
					`$composer`,
					`$dirty` and 14,
					0
				)
			}
		}
		return
	}
}
