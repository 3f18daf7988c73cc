/*
 * Identity function on Boolean: true yields true, false yields false.
 */
package talnolor

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
