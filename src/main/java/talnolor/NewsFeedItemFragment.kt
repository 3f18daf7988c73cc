/*
 * Shows a single news feed item whose id comes from the fragment arguments. The layout is inflated
 * first. onViewCreated then launches a coroutine that reads the item from RssRepository, marks it
 * read and binds it into the view through NewsItemBinder. A missing id or a missing item leaves
 * the inflated layout unfilled.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.rss.RssRepository
import de.talnolor.data.rss.RssItem
import de.talnolor.tracking.Webbug
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.WebContentUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class NewsFeedItemFragment : BaseFragment() {

    object NewsItemBinder {
        fun bind(view: View, item: RssItem) {
            // Each view is looked up with a safe call, so a layout lacking one of these ids just
            // skips that field.
            view.findViewById<TextView>(R.id.news_item_title)?.apply {
                text = TalnolorTextUtils.fromHtml(item.title).toString()
            }

            view.findViewById<TextView>(R.id.news_item_published)?.apply {
                text = item.formatPublishDate(context)
            }

            view.findViewById<WebView>(R.id.news_item_description)?.apply {
                // The description HTML goes to the WebView as text/html, with UTF-8 declared in
                // the MIME type and a null encoding argument.
                loadData(item.getDescriptionAsHtml(context), "text/html; charset=UTF-8", null)
            }

            view.findViewById<ViewGroup>(R.id.news_item_link_container)?.apply {
                // An empty link hides the whole link container.
                visibility = if (item.link.isNotEmpty()) View.VISIBLE else View.GONE
            }

            view.findViewById<TextView>(R.id.news_item_link)?.apply {
                // The link is inserted into the haf_news_link string and rendered as HTML, with
                // the label newsfeed-item-link-pressed passed as the third argument.
                val linkHtml = context.resources.getString(R.string.haf_news_link, item.link)
                WebContentUtils.setHtmlText(this, linkHtml, "newsfeed-item-link-pressed")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        keepView = true

        return inflater.inflate(R.layout.haf_screen_news_item, container, false)
    }

    override fun onResume() {
        super.onResume()
        Webbug.trackScreen(requireActivity(), "newsfeed-item")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val id = arguments?.getString("NewsFeedItemScreen.EXTRA_ITEM_ID") ?: return

        // The coroutine belongs to the fragment's lifecycleScope and is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            NewsItemLoader(id = id, view = view).load()
        }
    }

    // ANON CLASS: anonymous NewsItemLoader class
    class NewsItemLoader(private val id: String, private val view: View) {
        suspend fun load() {
            val repository = RssRepository.instance
            // Only the first emission of the item flow is used; a null item returns before
            // anything is marked read.
            val item = repository.store.observeItem(id).first() ?: return

            repository.markAsRead(item)
            NewsItemBinder.bind(view = view, item = item)
        }
    }
}
