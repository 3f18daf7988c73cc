package talnolor

interface DisposeHandle {
    fun dispose()
}

/** Keeps a callback until its Disposable clears it. */
class CallbackHolder {
    @JvmField
    var callback: Any? = null
}
