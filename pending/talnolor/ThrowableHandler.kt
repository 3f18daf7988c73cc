package talnolor

class ThrowableHandler(
    val workFuture: androidx.work.d,
    val cancellable: CancellableFuture<Any>
) : Function1<Throwable?, Unit> {
    /**
     * A code is recorded only for CancellationWithCode; the future is cancelled in every case,
     * without interrupting.
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable is CancellationWithCode) {
            val code = throwable.code
            // the code is only stored while the initial value -256 is still set
            workFuture.c_3.compareAndSet(-256, code)
        }
        cancellable.cancel(false)
    }
}
