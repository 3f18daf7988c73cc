package de.talnolor.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import talnolor.AllBitsClearOperator

/**
 * A live flag made of the flags of [sources] (a source without a value counts as false): [operator]
 * reads them as bits whenever one changes; by default it is true while none of them is set.
 */
class BitOperationLiveData(vararg sources: LiveData<Boolean>, operator: BitOperator = AllBitsClearOperator()) :
    MediatorLiveData<Boolean>() {

    fun interface BitOperator {
        fun bitOperation(bits: BooleanArray): Boolean
    }

    init {
        sources.forEach { source ->
            addSource(source) { value = operator.bitOperation(BooleanArray(sources.size) { sources[it].value == true }) }
        }
    }
}
