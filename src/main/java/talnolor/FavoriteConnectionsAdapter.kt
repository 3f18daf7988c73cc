package talnolor

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView
import de.talnolor.utils.putRequestParams

/** The pages of the favorite connections module: a [FavoriteConnectionFragment] for each favorite, a child of the home screen. */
class FavoriteConnectionsAdapter(homeFragment: BaseFragment, private val host: HomeModuleFavoriteConnectionsView) :
    FragmentStateAdapter(homeFragment) {

    private var favorites: List<ConnectionRequestParams> = emptyList()

    fun setFavorites(favorites: List<ConnectionRequestParams>) {
        this.favorites = favorites
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = favorites.size

    /** A page per favorite, so a changed list gets the pages of its favorites. */
    override fun getItemId(position: Int): Long = favorites[position].toRequestString(0).hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = favorites.indices.any { getItemId(it) == itemId }

    override fun createFragment(position: Int): Fragment = FavoriteConnectionFragment().also {
        it.arguments = Bundle().putRequestParams("de.talnolor.arguments.CONNECTIONREQUESTPARAMS", favorites[position])
            .apply { putString("de.talnolor.arguments.MODULETRACKINGNAME", host.moduleTrackingName) }
    }
}
