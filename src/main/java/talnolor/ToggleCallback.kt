/*
 * Calls the wrapped callback with the negation of the stored value.
 */
package talnolor

class ToggleCallback(
    val callback: Function1<Boolean, Unit>,
    val value: Boolean
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke(!value)
    }
}
