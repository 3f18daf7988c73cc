/*
 * Callback that runs an optional first function and then a required second one on the same
 * receiver.
 */
package talnolor

public class ChainedCallback(
    public val first: Function1<Any, Unit>?,
    public val second: Function1<Any, Unit>
) : Function1<Any, Unit> {
    override fun invoke(receiver: Any) {
        // If first throws, second is never invoked.
        first?.invoke(receiver)
        this.second.invoke(receiver)
    }
}
