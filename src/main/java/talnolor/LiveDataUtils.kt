/*
 * Static LiveData helpers callable from Java: mapping one source into another, and setting a value
 * only when it changed.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

object LiveDataUtils {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> = source.map(mapper)

    @JvmStatic
    fun <T> update(data: MutableLiveData<T>, value: T) {
        // Comparison uses equals, so observers are not notified when an equal value is set again.
        if (data.value != value) data.value = value
    }
}
