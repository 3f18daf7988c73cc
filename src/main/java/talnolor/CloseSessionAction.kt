/*
 * Calls SessionCloser.close on the stored session at every invoke.
 */
package talnolor

class CloseSessionAction(val session: Session) : () -> Unit {
    override operator fun invoke() {
        SessionCloser.close(session)
    }
}
