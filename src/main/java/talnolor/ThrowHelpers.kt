package talnolor

/** Throws the exceptions that collection helpers report. */
object ThrowHelpers {
    @JvmStatic
    fun throwUnsupportedOperationException(message: String): Nothing = throw UnsupportedOperationException(message)
}
