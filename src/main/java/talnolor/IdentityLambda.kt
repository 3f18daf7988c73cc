/*
 * A function object that returns its argument unchanged, including null.
 */
package talnolor

object IdentityLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
