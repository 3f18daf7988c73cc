/*
 * Logical OR of two nullable booleans, with null counted as false.
 */
package talnolor

class BooleanOrFunction : (Boolean?, Boolean?) -> Boolean {
    override fun invoke(p1: Boolean?, p2: Boolean?): Boolean {
        return p1 == true || p2 == true
    }
}
