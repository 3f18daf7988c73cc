package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.home.view.HomeModuleFavoriteConnectionsView
import de.talnolor.ui.view.ConnectionOverviewHeaderView

/** The pages of the favorite connections module: start and destination of each favorite; a tap searches it and shows the results. */
class FavoriteConnectionsAdapter(private val homeFragment: BaseFragment, private val host: HomeModuleFavoriteConnectionsView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var favorites: List<ConnectionRequestParams> = emptyList()

    fun setFavorites(favorites: List<ConnectionRequestParams>) {
        this.favorites = favorites
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = favorites.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.haf_fragment_favorite_connection_page, parent, false).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val params = favorites[position]
        val page = holder.itemView
        page.findViewById<ConnectionOverviewHeaderView>(R.id.favorite_connection_header)?.apply { showDetails = false; setData(params) }
        page.findViewById<View>(R.id.favorite_connection_layout_no_content)?.visibility = View.GONE
        page.setOnClickListener {
            host.onContentClicked()
            ConnectionNavigator.openResults(homeFragment.navigation, OpenMode.PUSH, true, params, null)
        }
    }
}
