/*
 * Composable content for a level-three section. It merges whether the scope changed into the dirty
 * flags and skips the group when the composer allows it. Otherwise it renders the section body
 * with a remembered lambda built over the items.
 */
package haf

import androidx.compose.runtime.Composer
import talnolor.ComposableLambdas
import talnolor.SectionBody as SectionLvl3Body
import talnolor.SectionLvl3Scope

class SectionLvl3Content(val items: ArrayList<SectionLvl3Item>) : Function3<SectionLvl3Scope, Composer, Int, Unit> {
    override fun invoke(
        scope: SectionLvl3Scope,
        composer: Composer,
        changed: Int
    ) {
        var dirty = changed
        // The low bits record whether the scope changed; skip when nothing changed
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skipping needs the bits under mask 0x13 to equal 18, meaning bit 1 and bit 4 set and bit
        // 0 clear. Example: changed 0 with an unchanged scope gives dirty 2, and 2 and 0x13 is 2,
        // so the body renders.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the scope bits (dirty and 0xe) are forwarded, combined with the fixed bits
            // 0x180.
            SectionLvl3Body.render(
                scope,
                0L,
                ComposableLambdas.remember(-2017612800, SectionLvl3Items(items), composer),
                composer,
                (dirty and 0xe) or 0x180
            )
        }
    }
}
