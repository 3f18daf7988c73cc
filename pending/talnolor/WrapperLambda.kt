/*
 * Passes titleRes, enabled and onClick to WrapperActionButton.render, unless p3 masked with 0x11
 * equals 16 and the composer is skipping.
 */
package talnolor

class WrapperLambda(
    @JvmField val titleRes: Int?,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: () -> Unit
) : ComposableFunction3<BoxScope, Composer, Int, Unit> {

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            WrapperActionButton.render(titleRes, enabled, onClick, p2, 0)
        }
    }

}
