package talnolor

/**
 * Completion handler that cancels the future whenever it runs, whether the cause is a throwable or
 * null.
 */
class CancelOnThrowHandler(val future: CancellableFuture) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        this.future.cancel(false);
    }
}
