package de.talnolor.map.viewmodel

import androidx.lifecycle.MutableLiveData

/** Sets [value] on [liveData] (on the UI thread, as LiveData values are set). */
fun <T> updateValue(liveData: MutableLiveData<T>, value: T) {
    liveData.value = value
}
