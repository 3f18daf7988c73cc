/*
 * Implements a two-argument suspend lambda as a state machine. invoke builds a fresh instance
 * through create, which stores the f42 argument in scope, and then runs invokeSuspend on it. Label
 * 0 means the first entry and label 1 means resumed after a frame wait. layout.C holds the last
 * known location, and getLocationOnScreen overwrites it in place.
 */
package talnolor

import androidx.compose.ui.window.PopupLayout

class PopupPositionCoroutine(
    val layout: PopupLayout,
    completion: j02<in PopupPositionCoroutine>?
) : q4c(2, completion), q54<f42, j02<in c5d>, Any?> {

    /**
     * Stays 0 until the first suspension and is then set to 1; any other value makes a resume
     * throw.
     */
    var label = 0
    /**
     * Keeps the f42 across suspension, because locals are not kept when invokeSuspend returns.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: j02<*>): j02<c5d> {
        @Suppress("UNCHECKED_CAST")
        val coroutine = PopupPositionCoroutine(layout, completion as j02<in PopupPositionCoroutine>)
        coroutine.scope = value
        @Suppress("UNCHECKED_CAST")
        return coroutine as j02<c5d>
    }

    override fun invoke(p1: f42, p2: j02<in c5d>): Any? {
        return (create(p1, p2) as PopupPositionCoroutine).invokeSuspend(c5d.a)
    }

    // Waits for each frame while the scope is active and updates the popup when its anchor moved on screen.
    override fun invokeSuspend(result: Any?): Any? {
        val h = h42.COROUTINE_SUSPENDED
        val currentLabel = this.label
        val b: f42
        if (currentLabel != 0) {
            // On resume, the check that follows a frame wait is finished here before the loop runs
            // again.
            if (currentLabel != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            b = this.scope as f42
            bra.b(result)
            // x and y are copied before C is overwritten; for example, C [10, 20] followed by a
            // screen location of [10, 25] differs in y, so layout.j() is called.
            val location = layout.C
            val x = location[0]
            val y = location[1]
            layout.m.getLocationOnScreen(location)
            if (x != location[0] || y != location[1]) {
                layout.j()
            }
        } else {
            bra.b(result)
            b = this.scope as f42
        }
        while (g42.f(b)) {
            this.scope = b
            // The label is set before suspending so that resumption re-enters the label-1 branch.
            this.label = 1
            // If the context element under do6.a.d is null, the wait goes through
            // fo8.a(context).D1 with FrameTimeLambda; otherwise it goes through that element's
            // W0().
            val d1 = getContext().G1(do6.a.d)
            val o: Any?
            if (d1 == null) {
                o = fo8.a(getContext()).D1(FrameTimeLambda.INSTANCE, this)
            } else {
                eo6(FrameTimeLambda.INSTANCE, null)
                o = d1.W0()
            }
            // Returning COROUTINE_SUSPENDED gives control back to the caller until the frame wait
            // resumes this instance.
            if (o == h) return h
            val location = layout.C
            val x = location[0]
            val y = location[1]
            layout.m.getLocationOnScreen(location)
            if (x == location[0] && y == location[1]) {
                continue
            }
            layout.j()
        }
        // Reached once g42.f(b) returns false.
        return c5d.a
    }
}
