package talnolor

import androidx.lifecycle.MutableLiveData

/** Holds a flag that [FlagResetTask] clears unless [keepFlag] is set. */
class FlagOwner {
    @JvmField
    var keepFlag: Boolean = false

    @JvmField
    val flagState = MutableLiveData<Boolean>()
}
