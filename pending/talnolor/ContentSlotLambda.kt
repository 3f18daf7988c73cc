/*
 * Passes its four captured values, androidx.compose.ui.d.a.a and the composer to lgc.a_4.a, unless
 * (changed and 3) equals 2 and p.s() is true, in which case it calls p.w().
 */
package talnolor

import kotlin.jvm.internal.Lambda

class ContentSlotLambda(
    val expanded: Boolean,
    val state: ls6,
    val config: bgc,
    val palette: kcb
) : Lambda<c5d>(2), q54<p31, Int, c5d> {

    override fun invoke(composer: p31, changed: Int): c5d {
        val p = composer
        if ((changed and 3) != 2 || !p.s()) {
            lgc.a_4.a(
                expanded, state, androidx.compose.ui.d.a.a,
                config, palette, p, 114822144
            )
        } else {
            p.w()
        }
        return c5d.a
    }
}
