/*
 * Lets a one-argument function act as an Observer2 that forwards each value to it. equals compares
 * the wrapped function with another adapter's functionDelegate, and hashCode hashes that same
 * function, so two wrappers around one function match.
 */
package talnolor

import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val function: Function1<Any?, Unit>) :
    Observer2<Any?>, FunctionAdapter {
  public override fun onChanged(value: Any?) {
    function.invoke(value)
  }

  public override fun equals(other: Any?): Boolean {
    if (other is Observer2<*> && other is FunctionAdapter) {
      return function == other.functionDelegate
    }
    return false
  }

  public override fun hashCode(): Int {
    return functionDelegate.hashCode()
  }

  public override val functionDelegate: Function<*>
    get() = function
}
