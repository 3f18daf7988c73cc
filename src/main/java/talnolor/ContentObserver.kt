package talnolor

import androidx.lifecycle.Observer
import de.talnolor.android.R
import de.talnolor.home.view.HomeModuleRssView

/** Kind 0: the end of a feed load in an RSS home module, which shows an error if a feed failed. */
class ContentObserver(private val kind: Int, private val target: Any) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (kind == 0 && !value) {
            val view = target as HomeModuleRssView
            view.setErrorMessage(view.context.getString(R.string.haf_home_module_rss_error))
        }
    }
}
