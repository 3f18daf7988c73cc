/*
 * Broadcasts a shared node state along a modifier node chain. It walks from the tail node up
 * through the parents and visits each node whose kind set has bit 8. A delegating node is expanded
 * into its matching delegates, which are stacked when there is more than one. Each TraversableNode
 * gets onBroadcastEvent with the state held in ref, and a grant node swaps in a fresh NodeState
 * before later nodes see it.
 */
package talnolor

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class NodeChainVisitor(
    val owner: StateHolder3,
    val ref: Ref.ObjectRef<NodeState>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val seed = owner.nodeChain
        // If the head's aggregate child kind set lacks bit 8, nothing in the chain is walked.
        if ((seed.headNode.aggregateChildKindSet and 8) != 0) {
            var node: Modifier.Node? = seed.tailNode
            while (node != null) {
                if ((node.kindSet and 8) != 0) {
                    var current: Modifier.Node? = node
                    var stack: NodeVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is TraversableNode) {
                            if (current.isTraversalGrant) {
                                val state = NodeState()
                                // Nodes visited after this one, including its parents, receive
                                // this new state until the next grant node replaces it.
                                ref.element = state
                                state.isTraversalGrant = true
                            }
                            if (current.isTraversalStop) {
                                // Sets the flag on whatever state ref holds now: the one from an
                                // earlier grant node, or the one ref came with.
                                ref.element.isTraversalStop = true
                            }
                            current.onBroadcastEvent(ref.element)
                        } else if ((current.kindSet and 8) != 0 && current is NodeDelegator) {
                            // the first matching delegate is visited next, further ones are stacked
                            var delegate = current.firstDelegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 8) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(arrayOfNulls<Modifier.Node>(16))
                                        }
                                        // Once a second match turns up, the first match held in
                                        // current moves to the stack too, so with n matches all n
                                        // end up stacked.
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                // With exactly one match the walk goes straight into it. With zero
                                // or several matches, the next node comes from popNode.
                                continue
                            }
                        }
                        current = popNode(stack)
                    }
                }
                node = node.parent
            }
        }
    }
}
