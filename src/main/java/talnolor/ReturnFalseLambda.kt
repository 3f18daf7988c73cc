/*
 * A reusable no-argument function object that always returns false.
 */
package talnolor

object ReturnFalseLambda : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
