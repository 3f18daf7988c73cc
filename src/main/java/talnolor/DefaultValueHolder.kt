package talnolor

/** The value ProviderLambda hands out, read at each call. */
object DefaultValueHolder {
    @JvmField
    var value: Any? = null
}
