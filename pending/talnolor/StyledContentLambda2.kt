/*
 * Composable lambda that holds nine arguments for modifier.b and calls it with them when invoked.
 * The composer comes from the call, and the flags come from the captured changed value with bit 0
 * set.
 */
package talnolor

import kotlin.jvm.internal.Lambda

public class StyledContentLambda2(
    public val modifier: yjb,
    public val style: pkb,
    public val outerModifier: androidx.compose.ui.d,
    public val enabled: Boolean,
    public val params: qjb,
    public val content: Function2<ix2, id9, Unit>,
    public val settings: vjb,
    public val startOffset: Float,
    public val endOffset: Float,
    public val changed: Int
) : Lambda<Unit>(2), Function2<p31, Int, Unit> {
    override fun invoke(composer: p31, changedArg: Int) {
        // The flags come from the captured changed value, not from changedArg; changed 6 becomes 7
        // here.
        val changedFlags = wia.a(changed or 1)
        modifier.b(style, outerModifier, enabled, params, content, settings, startOffset, endOffset, composer, changedFlags)
    }
}
