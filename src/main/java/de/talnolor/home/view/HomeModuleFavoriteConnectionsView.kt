package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.utils.ViewUtils
import talnolor.ConnectionRequestParams
import talnolor.FavoriteConnectionsAdapter

/** The favorite connections module: a page for each connection request the user marked as favorite. */
open class HomeModuleFavoriteConnectionsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModulePagerView(context, attrs, defStyleAttr) {

    var contentLayout: FrameLayout? = null
    var errorText: TextView? = null
    var adapter: FavoriteConnectionsAdapter? = null
    val pager: ViewPager2 get() = viewPager!!
    val fragmentHost get() = this

    fun setupPager(@LayoutRes layout: Int, @IdRes pagerId: Int, @IdRes indicatorId: Int) = initPager(layout, pagerId, indicatorId)

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        History.getConnectionRequestHistory().liveItems.observe(viewLifecycleOwner) { items ->
            val favorites = items.filter { it.isFavorite }.mapNotNull { it.data as? ConnectionRequestParams }
            adapter?.setFavorites(favorites)
            ViewUtils.setVisible(contentLayout, favorites.isNotEmpty())
            errorText?.setText(R.string.haf_history_no_favorites)
            ViewUtils.setVisible(errorText, favorites.isEmpty())
        }
    }
}
