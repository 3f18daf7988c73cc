/*
 * Updates the holder first, then the LiveData when one is given; LiveData.setValue must run on the
 * main thread.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class StateUpdateAction(
    private val stateHolder: ObservableValue<Any?>,
    private val onChanged: androidx.lifecycle.MutableLiveData<Any?>?
) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(newState: Any?) {
        stateHolder.update(newState)
        onChanged?.setValue(newState)
    }
}
