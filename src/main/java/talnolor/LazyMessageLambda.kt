package talnolor

/** The lazily built message of a failed non-null requirement. */
class LazyMessageLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = "Required value was null."
}
