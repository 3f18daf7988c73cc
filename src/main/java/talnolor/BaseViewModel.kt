package talnolor

import android.app.Application
import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models; those that need the app pass it in as [application].
 */
open class BaseViewModel @JvmOverloads constructor(val application: Application? = null) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    @JvmName("getTypedApplication")
    fun <T : Application> getApplication(): T = application as T
}
