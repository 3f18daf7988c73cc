/*
 * Captures the arguments of StyledContent.draw, so the Compose runtime can call the composable
 * again with the composer it supplies.
 */
package talnolor

import androidx.compose.runtime.Composer

class ParamsLambda(
    @JvmField val `$modifier`: androidx.compose.ui.d.a,
    @JvmField val `$colors`: ColorStyles.Colors,
    @JvmField val `$primaryColor`: Long,
    @JvmField val `$secondaryColor`: Long,
    @JvmField val `$cornerRadius`: Float,
    @JvmField val `$shape`: ContentBlock,
    `$$changed`: Int,
    @JvmField val `$$default`: Int
) : Function2<Composer, Int, Unit> {
    // Re-runs the composable with the captured arguments.
    override fun invoke(p1: Composer, p2: Int) {
        // The changed bitmask passed here comes from ChangedFlags.update on a fixed constant. The
        // default mask is forwarded exactly as it was captured.
        StyledContent.draw(
            `$modifier`, `$colors`, `$primaryColor`, `$secondaryColor`, `$cornerRadius`, `$shape`,
            p1, ChangedFlags.update(1572865), `$$default`
        )
    }
}
