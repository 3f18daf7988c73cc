/*
 * Appends the provider's current value to the given list and always returns true.
 */
package talnolor

class AddFloatLambda(@JvmField val valueProvider: () -> Float) : (MutableList<Float>) -> Boolean {
    override fun invoke(list: MutableList<Float>): Boolean {
        list.add(valueProvider())
        return true
    }
}
