/*
 * Wraps a function as a lifecycle Observer; equality and hash code use the wrapped function, so
 * two adapters around the same function compare equal.
 */
package talnolor

import androidx.lifecycle.Observer as ValueObserver
import kotlin.jvm.internal.FunctionAdapter

public class ObserverFunctionAdapter(
    val function: (Any?) -> Any?,
) : ValueObserver<Any?>, FunctionAdapter {

    public override fun onChanged(value: Any?): Unit {
        function(value)
    }

    public override fun getFunctionDelegate(): Function<*> = function

    public override fun equals(other: Any?): Boolean {
        if (other is ValueObserver<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    public override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
