package talnolor

import androidx.lifecycle.MutableLiveData
import kotlinx.serialization.Serializable

/** A screen's result state as it is saved: whether it is enabled, and its result. */
class ResultState {
    @JvmField var enabled = false
    @JvmField val result = MutableLiveData<Result?>()

    /** The saved result; no caller reads its fields. */
    @Serializable
    class Result
}
