/*
 * Zero-argument function returning DefaultValueHolder.value, read again on each call.
 */
package talnolor

object ProviderLambda : () -> Any? {
    override fun invoke(): Any? {
        return DefaultValueHolder.value
    }
}
