/*
 * Orders news items by publish date, with later dates sorting first.
 */
package talnolor

import de.talnolor.data.rss.RssItem

/** Newest news first. */
class RssItemComparator : Comparator<RssItem> {
    override fun compare(a: RssItem, b: RssItem): Int = b.publishDate.compareTo(a.publishDate)
}
