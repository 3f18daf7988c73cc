/*
 * Binds a v97 node to a ca7 state built with slotPolicy. contentBinder must run first: it reuses
 * node.K or creates ca7(node, slotPolicy), stores the result in both node.K and subcomposeState,
 * and calls c on it. If the state's f is not slotPolicy by identity, it assigns slotPolicy and
 * calls d(false) and v97.e0. nodeBinder and subcomposition read state, which throws
 * IllegalArgumentException until contentBinder has set subcomposeState.
 */
package talnolor

class SubcomposeLayoutHost(val slotPolicy: j0c = t79.a) {

    var subcomposeState: ca7? = null

    interface SlotSession {
        val slotCount: Int get() = 0
        fun bindSlot(slotIndex: Int, childNodeId: Long) = Unit
        fun onMeasured(slots: ky9.a.b) = Unit
        fun dispose()
    }

    val state: ca7
        get() = subcomposeState
            ?: throw IllegalArgumentException("SubcomposeLayoutState is not attached to SubcomposeLayout")

    val contentBinder = onUpdate@ { node: v97, _: SubcomposeLayoutHost ->
        val state = node.K ?: ca7(node, slotPolicy).also { node.K = it }
        subcomposeState = state
        this.state.c()
        val state2 = this.state
        if (state2.f !== slotPolicy) {
            val nextPolicy = slotPolicy
            state2.f = nextPolicy
            state2.d(false)
            v97.e0(state2.d, false, 7)
        }
        Unit
    }

    val nodeBinder = onUpdate@ { _: v97, content: f41 ->
        state.e = content
        Unit
    }

    val subcomposition = onUpdate@ { node: v97, slots: Function2<Any?, Any?, Any?> ->
        node.j(ea7(state, slots, state.s))
        Unit
    }
}
