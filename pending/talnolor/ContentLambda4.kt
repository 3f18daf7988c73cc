/*
 * Draws Legs in the given content scope with a child lambda built from the legs, their visibility
 * map and the selection callback, or skips instead when the change bits and the composer allow it.
 */
package talnolor

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

class ContentLambda4(
    val onLegSelected: (String, Int) -> Unit,
    val legs: ArrayList<MobilityMapLeg>,
    val legVisibility: Map<String, Int>,
) : Function3<ContentScope, Composer, Int, Unit> {
    override operator fun invoke(scope: ContentScope, composer: Composer, changed: Int) {
        var dirty = changed
        if (dirty and 0b0110 == 0) {
            // Asks the composer only when the caller left the scope's change bits unset.
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if (dirty and 0b1_0011 == 0b1_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Legs(
                scope,
                0L,
                gx0.b(1377637145, LegRowsLambda(onLegSelected, legs, legVisibility), composer),
                composer,
                dirty and 0b1110 or 0b01_1000_0000
            )
        }
    }
}
