/*
 * Composable body for a level-three section that shows text. It hands a remembered TextSectionBody
 * for the text to SectionBody.content inside a replace group, or skips the group when the changed
 * bits allow it.
 */
package talnolor

import androidx.compose.runtime.Composer

class TextSectionContent(val text: CharSequence) : Function3<SectionLvl3Scope, Composer, Int, Unit> {
    override fun invoke(scope: SectionLvl3Scope, composer: Composer, changed: Int) {
        var dirty = changed
        // When the low bits of changed say nothing about scope, this asks the composer and records
        // 4 if scope changed or 2 if it did not.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skips only when the masked value is 18, that is bits 2 and 16 set and bit 1 clear, and
        // the composer is skipping.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // startReplaceGroup and endReplaceGroup must stay paired around the content call.
            composer.startReplaceGroup(1574374891)
            // Passes on the scope bits of dirty together with the fixed bits 0x180.
            SectionBody.content(
                scope,
                0L,
                ComposableLambdas.remember(-375632940, TextSectionBody(text), composer),
                composer,
                (dirty and 0xe) or 0x180
            )
            composer.endReplaceGroup()
        }
    }
}
