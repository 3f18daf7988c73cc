/*
 * Runs with a scope, a CompositionRecorder and a change mask; it skips to the group end when
 * allowed, otherwise renders CanvasLvl2Ui with a remembered MessageBoxSection of content and
 * handler.
 */
package talnolor

class CanvasLevel2Content(@JvmField val content: List<Any>, @JvmField val handler: Function1<*, *>) : (CanvasLvl2Scope, CompositionRecorder, Int) -> Unit {

    override fun invoke(canvasLvl2Scope: CanvasLvl2Scope, composer: CompositionRecorder, changed: Int) {
        var bitmask = changed
        if ((changed and 6) == 0) {
            // Unset scope bits get 4 if the scope changed, else 2.
            bitmask = changed or if (composer.hasChanged(canvasLvl2Scope)) 4 else 2
        }
        if ((bitmask and 19) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            CanvasLvl2Ui.render(canvasLvl2Scope, ComposableLambdaFactory.remember(716173402, MessageBoxSection(content, handler), composer), composer, (bitmask and 14) or 48)
        }
    }
}
