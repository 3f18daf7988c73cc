/*
 * On each call, wraps the state's current Boolean in a new FunctionHolder.
 */
package talnolor

import androidx.compose.runtime.MutableState

class ProviderLambda3(
    private val `$provider`: MutableState<Boolean>
) : () -> Any {
    override fun invoke(): Any {
        return FunctionHolder(`$provider`.value)
    }

}
