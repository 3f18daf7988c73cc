/*
 * Takes new edge coordinates, stores them in the host's shared rect and requests autofill for the
 * node's id at those bounds.
 */
package talnolor

import android.graphics.Rect

class AutofillBoundsUpdater(
    private val host: AutofillHost,
    private val node: StateHolder3
) : Function4<Int, Int, Int, Int, Unit> {

    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        host.rect.set(left, top, right, bottom)
        val rect: Rect = host.rect
        host.platformAutofill.autofillManager.requestAutofill(host.view, node.id, rect)
    }
}
