/*
 * Binds one SmartLocation history entry to a row. setHistoryItem lets the base class take the item
 * first, then fills the picture, title and description and wires the favorite star. onClick and
 * onDelete both act on the base class's current item and do nothing while it is null.
 */
package de.talnolor.ui.history.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.ProductFilter
import de.talnolor.data.history.History
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.ViewUtils
import talnolor.HistoryItemFavoriteClickListener

/**
 * A row of the location history: the place's title and name with its picture, and its favorite
 * star. A tap hands the entry to [onSelected]; deleting takes it out of the location history.
 */
class LocationHistoryItemView(context: Context, attrs: AttributeSet?) : HistoryItemView<SmartLocation>(context, attrs) {
    private var iconView: ImageView? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    /** Hears taps on the row. */
    var onSelected: ((HistoryItem<SmartLocation>) -> Unit)? = null

    init {
        // The layout is inflated here, before any item is set; initViews looks up its child views.
        inflateContent(R.layout.haf_view_location_history_item)
        setOnClickListener { onClick(it) }
    }

    override fun initViews() {
        super.initViews()
        iconView = findViewById(R.id.image_history_item_icon)
        titleView = findViewById(R.id.text_history_item_name)
        descriptionView = findViewById(R.id.text_history_item_description)
    }

    override fun setHistoryItem(historyItem: HistoryItem<SmartLocation>, allProductFilters: List<ProductFilter>?) {
        super.setHistoryItem(historyItem, allProductFilters)
        val place = historyItem.data
        ViewUtils.setImageDrawable(iconView, place.getDrawable(context))
        ViewUtils.setText(titleView, place.title)
        // Null is passed when the description is missing or equals the title, so the same text is
        // not given twice.
        ViewUtils.setTextAndVisibility(descriptionView, place.description?.takeIf { it != place.title })
        // favoriteView belongs to the base class and may be null; in that case the star is left
        // alone.
        favoriteView?.let {
            it.favoriteButton.setOnClickListener(HistoryItemFavoriteClickListener(this))
            it.setFavorite(historyItem.isFavorite)
        }
    }

    override fun onClick(view: View) {
        item?.let { onSelected?.invoke(it) }
    }

    override fun onDelete() {
        // Deletion goes by the place, the item's data, rather than by the history item itself.
        item?.let { History.getLocationHistory().deleteItem(it.data) }
    }
}
