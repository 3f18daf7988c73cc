/*
 * Runs y34.a with the c fields of both operations plus the transition info's o and n fields.
 */
package talnolor

class FragmentTransitionRunnable(
    val firstOperation: androidx.fragment.app.u.c,
    val secondOperation: androidx.fragment.app.u.c,
    val transitionInfo: androidx.fragment.app.c.g
) : Runnable {
    override fun run() {
        y34.a(
            firstOperation.c, secondOperation.c, transitionInfo.o, transitionInfo.n
        )
    }

}
