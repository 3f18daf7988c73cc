/*
 * Base for history rows built on a horizontal swipe layout. A subclass inflates its content
 * through inflateContent, which calls initViews, and then receives data through setHistoryItem.
 * That method stores the item, wires the shared favorite button for rows other than
 * LocationHistoryItemView, sets the long-click handler and switches swipe-to-delete on or off.
 * Swipe deletion needs both the HISTORY_SWIPE_TO_DELETE_ENABLED config flag, read once in the
 * constructor, and deleteAllowed.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.ui.view.FavoriteAndDistanceView;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewUtils;

import de.talnolor.app.MainConfig;
import talnolor.HistoryItemFavoriteClickListener;
import talnolor.HistoryItemLongClickListener;
import talnolor.HistoryItemSwipeListener;

import java.util.List;

/**
 * Abstract base class for any view used for a history item: handles swipe-to-delete
 * and favorite/unfavorite for non-location items.
 */
public abstract class HistoryItemView<T> extends HorizontalSwipeLayout {
    public static final int DEFAULT_VALUE = 0;
    
    public HistoryItem<T> item;
    public FavoriteAndDistanceView favoriteView;
    public boolean deleteAllowed = true;
    public boolean swipeToDeleteEnabled = false;

    public HistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        swipeToDeleteEnabled = MainConfig.instance.getBoolean("HISTORY_SWIPE_TO_DELETE_ENABLED", false);
    }

    public void initViews() {
        favoriteView = findViewById(R.id.location_compass_favorite);
    }

    public void setDeleteAllowed(boolean allowed) {
        deleteAllowed = allowed;

        // With the config flag off, this only records the flag and leaves swiping as it is.
        if (swipeToDeleteEnabled) {
            setSwipeEnabled(allowed);
        }
    }

    public void setHistoryItem(HistoryItem<T> historyItem, List<ProductFilter> allProductFilters) {
        item = historyItem;

        // Location rows are excluded and handle favorites themselves.
        if (favoriteView != null && !(this instanceof LocationHistoryItemView)) { // currently locations aren't using this common fave implementation
            int radius = getResources().getDimensionPixelSize(R.dimen.haf_favorite_button_click_radius_extension);
            // The favorite button's touch area is grown by a dimension resource so it is easier to
            // hit.
            ViewUtils.extendClickArea(favoriteView.favoriteButton, favoriteView, radius);
            
            favoriteView.favoriteButton.setOnClickListener(new HistoryItemFavoriteClickListener(this));

            // The favorite icon is set from the item's flag each time an item is bound.
            favoriteView.setFavorite(item.isFavorite());
        }
        
        setOnLongClickListener(new HistoryItemLongClickListener(this));

        // Swiping is switched off explicitly in the other branch, so a row bound earlier with
        // swipe on does not keep it.
        if (swipeToDeleteEnabled && deleteAllowed) {
            setOnSwipeListener(new HistoryItemSwipeListener(this));
            setSwipeEnabled(true);
        } else {
            setSwipeEnabled(false);
        }
    }

    public abstract void onClick(View view);

    public void onDelete() {    }

    /**
     * The layout is attached as children of this view before initViews runs, because the lookups
     * there search this view's own children.
     */
    public final void inflateContent(int layoutResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        setClickable(true);

        initViews();
    }
}
