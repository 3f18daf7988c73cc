/*
 * A no-argument callback that closes the captured CloseHandler.
 */
package talnolor

class InvokeCloseLambda(
    private val `$holder`: CloseHandler
) : () -> Unit {
    override fun invoke() {
        `$holder`.close()
    }

}
