package talnolor

/**
 * Wraps any `Throwable` in a new `EmptyException` that carries it.
 */
object ThrowableToResultFunction : Function1<Throwable, EmptyException> {
    override fun invoke(error: Throwable): EmptyException {
        return EmptyException(error)
    }

}
