package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

object LiveDataUtils {
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> = source.map(mapper)
}
