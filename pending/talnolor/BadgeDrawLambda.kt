package talnolor

import kotlin.jvm.internal.Lambda

public class BadgeDrawLambda(public val state: fu8) : Lambda<Unit>(1), Function1<gx1, Unit> {
    override fun invoke(drawScope: gx1) {
        val context = drawScope
        context.z1()
        val strokeWidth = context.W0((state.value as LineStyle).width)
        // Offsets by half the stroke so the line sits fully inside the bottom edge; width 4 gives
        // y = height - 2.
        val y = jjb.b(context.l()) - strokeWidth / 2
        ix2.Q0(context, (state.value as LineStyle).color, ld9.a(0.0F, y), ld9.a(jjb.d(context.l()), y), strokeWidth, null, 0.0F, null, 496)
    }
}
