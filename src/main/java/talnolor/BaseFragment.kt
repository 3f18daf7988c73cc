package talnolor

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Base of the screens that the screen navigation shows: a fragment with a title, which the
 * activity shows while the screen is on top.
 */
open class BaseFragment : Fragment() {
    var title: CharSequence? = null
        set(value) {
            field = value
            if (isResumed) activity?.title = value
        }

    fun setTitle(@StringRes titleRes: Int) {
        title = getString(titleRes)
    }

    override fun onResume() {
        super.onResume()
        title?.let { activity?.title = it }
    }

    /**
     * Whether the screen takes the back press itself; by default it does not.
     */
    open fun handleBackPress(): Boolean = false
}
