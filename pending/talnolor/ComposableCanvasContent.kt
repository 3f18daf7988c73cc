/*
 * Draws CanvasLayer content for the items, and skips the draw when the composer allows it.
 */
package talnolor

internal class ComposableCanvasContent(
    private val items: List<*>,
    private val onSelect: CanvasSelectionHandler
) : (CanvasLvl2Scope, p31, Int) -> Unit {

    override fun invoke(scope: CanvasLvl2Scope, composer: p31, changed: Int) {
        var dirty = changed
        // When bits 0x6 of changed are clear, they are filled with 0x4 or 0x2 depending on
        // composer.K(scope).
        if ((dirty and 0x6) == 0) {
            dirty = dirty or if (composer.K(scope)) 0x4 else 0x2
        }
        // The draw is skipped only when the masked bits equal 0x12 and composer.s() returns true.
        if ((dirty and 0x13) == 0x12 && composer.s()) {
            composer.w()
        } else {
            CanvasLayer.Content(
                scope,
                gx0.b(716173402, CanvasItemsContent(items, onSelect), composer),
                composer,
                dirty and 0xe or 48
            )
        }
    }
}
