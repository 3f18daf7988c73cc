/*
 * When invoked, renders the captured state, content and expansion flag through ActionRenderer,
 * passing null, 0L and a fixed flag constant for the remaining arguments.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class ConnectionActionLambda(
    val state: ActionState<Any?>,
    val content: ActionContent<Any?>,
    val isExpanded: Boolean
) : Lambda<Unit>(3), Function3<ActionScope, Composer, Int, Unit> {

    @Override
    override fun invoke(scope: ActionScope, composer: Composer, changed: Int) {
        ActionRenderer.render(state, null, content, isExpanded, 0L, composer, 196608)
    }
}
