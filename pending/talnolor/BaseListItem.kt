/*
 * Holds the display state of one list entry (texts, icon, flags, station) plus two LiveData
 * holders, and lets subclasses override items, createAdapter and reset. showNavigation builds a
 * ConnectionListAdapter and a WalkSectionAdapter for a Section and then posts the given sequence
 * to messageData if either holds content. When the section's gis data is available but has no
 * segments yet, it loads that data first and makes the post from the loadGisData callbacks
 * instead.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.model.Journey
import de.talnolor.model.Section
import de.talnolor.model.Station

public abstract class BaseListItem {
    public var title: CharSequence? = null
    public var expanded: Boolean = false
    public var icon: Drawable? = null
    public var label: String? = null
    public var subtitleText: CharSequence? = null
    public var detailText: CharSequence? = null
    public var styledText: SpannableStringBuilder? = null
    public var tag: String? = null
    /**
     * Both start out null; showNavigation writes messageData with postValue, so the write may come
     * from a thread other than the main one.
     */
    public val titleData: MutableLiveData<CharSequence?> = MutableLiveData<CharSequence?>(null as CharSequence?)
    public val messageData: MutableLiveData<CharSequence?> = MutableLiveData<CharSequence?>(null as CharSequence?)
    public var station: Station? = null
    public var stationId: String? = null

    public var navigationHelper: ConnectionListAdapter? = null

    public var adapter: ItemAdapter? = null

    public var isVisible: Boolean = false

    public var isEnabled: Boolean = false

    public var isSelected: Boolean = false

    public open val items: MutableList<Journey>?
        get() {
            return null
        }

    /**
     * The base version ignores context and owner and returns whatever adapter was last assigned,
     * such as the WalkSectionAdapter set by showNavigation.
     */
    public open fun createAdapter(context: Context, owner: LifecycleOwner?): RecyclerView.Adapter<*>? {
        return this.adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    public fun showNavigation(c: Context, section: Section, sequence: CharSequence?) {
        // The container map is created on first use and stored in the shared instance, so later
        // calls reuse it.
        var containerMap: MessageContainerMap? = MessageContainerMap.instance
        if (containerMap == null) {
            containerMap = MessageContainerMap(c)
            MessageContainerMap.instance = containerMap
        }
        val container: MessageHolderConfig? = containerMap.getContainer("NavigateGis")
        // Each call replaces both navigationHelper and adapter, dropping those from any earlier
        // call.
        this.navigationHelper = ConnectionListAdapter(c, container, null)
        this.navigationHelper!!.setSection(section)
        this.adapter = WalkSectionAdapter(section)
        val gis = section.gis
        // Route data that is available but not yet segmented must be fetched before the list can
        // show walk rows.
        if (gis.isAvailable() && gis.segments.isEmpty()) {
            // the walking route is loaded first, the list is updated afterwards
            loadGisData(gis, c, {
                this.adapter?.notifyDataSetChanged()
                this.navigationHelper?.setSection(section)
                val loadedAdapter = this.adapter
                val loadedHelper = this.navigationHelper
                if (loadedAdapter != null && loadedHelper != null) {
                    // The post happens only when the combined count is positive; for example, 0
                    // walk rows plus 2 helper entries posts, while 0 plus 0 does not.
                    if (loadedAdapter.itemCount + loadedHelper.count > 0) {
                        messageData.postValue(sequence)
                    }
                }
            }, {
                // In this second callback only the helper's count decides whether the message is
                // posted.
                this.adapter?.notifyDataSetChanged()
                val failedHelper = this.navigationHelper
                if (failedHelper != null && failedHelper.count > 0) {
                    messageData.postValue(sequence)
                }
            })
            // The early return keeps the message from being posted before the route data has been
            // handled.
            return
        }
        val currentAdapter = this.adapter
        val currentHelper = this.navigationHelper
        if (currentAdapter != null && currentHelper != null) {
            val itemCount = currentAdapter.itemCount
            if (currentHelper.count + itemCount > 0) {
                messageData.postValue(sequence)
            }
        }
    }

    public fun hasStyledText(): Boolean {
        // This is true only when styledText is non-null and holds at least one character.
        return styledText != null && styledText!!.length > 0
    }

    public open fun reset() {
    }
}
