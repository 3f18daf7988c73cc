package talnolor

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of a [ScreenFragment], kept by the screen's parent fragment and holding the
 * [arguments] it was first made with.
 */
class ScreenViewModel(application: Application, val arguments: Bundle) : AndroidViewModel(application) {

    companion object {
        /**
         * The view model of the screens of [parent]: the existing one, else one made from
         * [arguments].
         */
        @JvmStatic
        fun create(activity: FragmentActivity, parent: Fragment, arguments: Bundle): ScreenViewModel {
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return ScreenViewModel(activity.application, arguments) as T
                }
            }
            return ViewModelProvider(parent, factory)[ScreenViewModel::class.java]
        }
    }
}
