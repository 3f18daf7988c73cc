/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each value to it. Equality and hash
 * code follow the wrapped function, so two wrappers around the same function object are equal. Any
 * other observer that is also a FunctionAdapter is compared by its delegate.
 */
package de.talnolor.map.viewmodel

import androidx.lifecycle.Observer as Observer2

import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter<T>(@JvmField val function: (T) -> Unit) : Observer2<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer2<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
