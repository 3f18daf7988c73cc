/*
 * A horizontal strip of quick-access location tiles fed from the quick-access location history.
 * When the view is attached, a TakeMeThereHistoryObserver runs on the UI thread; on detach,
 * liveItemsObserver is removed from that history's live items. Each list the observer receives
 * rebuilds every child: one tile per saved item, or template tiles when the list is null or empty,
 * then one empty tile if there is room below maxItemCount. Every tile gets the shared edit handler
 * and the shared click listener. In right-to-left layouts with middle dividers, the divider
 * placement and left padding are adjusted.
 */
package de.talnolor.ui.takemethere.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.history.SmartLocationResourceProvider;
import de.talnolor.utils.AppUtils;

import de.talnolor.app.MainConfig;
import androidx.lifecycle.Observer;
import talnolor.TakeMeThereEditItemClickListener;
import talnolor.TakeMeThereHistoryObserver;
import talnolor.TakeMeThereViewItemClickListener;

import java.util.List;

public class TakeMeThereView extends LinearLayoutCompat {
    public static final int DEFAULT_VALUE = 0;
    
    /**
     * The paddings are captured once in the constructor, so the right-to-left adjustment always
     * starts from the first values and does not shrink again on each call.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingBottom;
    public final int paddingTop;
    public TakeMeThereEditItemClickListener clickHandler;
    /**
     * Upper bound for adding the trailing empty tile, from config with a default of 5.
     */
    public int maxItemCount;
    public int itemTextColor;
    public boolean dragAndDropStyle;
    
    public ItemClickListener listener;
    public TakeMeThereItemView.EditItemClickListener editItemClickListener;
    public TakeMeThereViewItemClickListener itemOnClickListener;
    public String title;
    public final Observer<List<HistoryItem<SmartLocation>>> liveItemsObserver = items -> {
        // Every update rebuilds all tiles from scratch rather than reusing old ones.
        removeAllViews();
        
        final SmartLocationResourceProvider resourceProvider = new SmartLocationResourceProvider(getContext());
        // A null or empty history shows the template items instead.
        final boolean showTemplateItems = items == null || items.isEmpty();
        final int itemSize;
        
        if (showTemplateItems) {
            itemSize = resourceProvider.getTemplateItems().size();
        } else {
            itemSize = items.size();
        }
        
        for (int i = 0; i < itemSize; i++) {
            SmartLocation takeMeThere = showTemplateItems ?
                    resourceProvider.getTemplateItems().get(i) :
                    items.get(i).getData();
            
            TakeMeThereItemView itemView = TakeMeThereItemView.create(getContext(), takeMeThere, this, this.itemTextColor, this.dragAndDropStyle);
            itemView.setEditItemClickListener(this.clickHandler);
            // Template tiles are tagged 0 and saved tiles are tagged with their location under the
            // drag-and-drop tag id.
            itemView.setTag(R.id.tag_drag_and_drop, showTemplateItems ? 0 : takeMeThere.getLocation());
            addView(itemView);
        }
        
        // At most one empty tile is added, and the loop above does not cap at maxItemCount. For
        // example, with maxItemCount 5, three saved items give four children, and five or more
        // give no empty tile.
        if (itemSize < this.maxItemCount) {
            // The empty tile gets no drag-and-drop tag.
            TakeMeThereItemView itemView = TakeMeThereItemView.create(getContext(), SmartLocation.getEmpty(), this, this.itemTextColor, this.dragAndDropStyle);
            itemView.setEditItemClickListener(this.clickHandler);
            addView(itemView);
        }
        
        for (int i = 0; i < getChildCount(); ++i) {
            // Each child, including the empty tile, receives the same listener;
            // TakeMeThereItemView's override stores it in clickListener.
            getChildAt(i).setOnClickListener(this.itemOnClickListener);
        }
    };
    
    public TakeMeThereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        maxItemCount = MainConfig.instance.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5);
        setOrientation(HORIZONTAL);

        paddingStart = getPaddingLeft();
        paddingEnd = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();
        clickHandler = new TakeMeThereEditItemClickListener(this);
        itemOnClickListener = new TakeMeThereViewItemClickListener(this);

        // The TypedArray is recycled in finally so it is released even if reading an attribute
        // throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, de.talnolor.android.R.styleable.TakeMeThereView, 0, 0);
        
        try {
            itemTextColor = a.getColor(R.styleable.TakeMeThereView_haf_itemTextColor, getContext().getColor(R.color.haf_text_normal));
            dragAndDropStyle = a.getBoolean(R.styleable.TakeMeThereView_item_style_drag_and_drop, false);
        }
        finally {
            a.recycle();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final boolean hasDividerBeforeChildAt(int index) {
        // bei LTR Standardverhalten
        if (this.getLayoutDirection() != LAYOUT_DIRECTION_RTL) {
            return super.hasDividerBeforeChildAt(index);
        }

        if ((getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0) { // Divider gesetzt

            // finde ein nächstes Child, das eine Sichtbarkeit nicht auf GONE setzt
            int count = this.getChildCount();
            // In right-to-left layouts, a divider goes before index only if some child at or after
            // index is not GONE. For example, with children A, B (GONE) and C, index 1 finds C and
            // returns true, while index 3 finds nothing and returns false.
            for (int i = index; i < count; i++) {
                final View child = this.getChildAt(i);
                if (child.getVisibility() != GONE) { // nächstes Child gefunden -> Divider zeichnen
                    return true;
                }
            }
            // kein sichtbares Child mehr -> kein Divider zeichnen
        }
        // Divider nicht gesetzt -> kein Divider zeichnen
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is started through the UI thread helper, since observing live data belongs
        // on the main thread.
        AppUtils.runOnUiThread(new TakeMeThereHistoryObserver(this));
    }
    
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the observer stops detached views from rebuilding their tiles on later history
        // changes.
        History.getQuickAccessLocationHistory().getLiveItems().removeObserver(liveItemsObserver);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        
        if ((layoutDirection == View.LAYOUT_DIRECTION_RTL)
                && ((getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0)) {
            // bei RTL mit Divider: linkes Padding um die Divider-Breite verringern
            this.setGravity(Gravity.LEFT);
            // Gravity is set to left and the left padding is cut by the divider's width; for
            // example, a start padding of 16 and a divider 2 wide give a left padding of 14.
            // getDividerDrawable must be non-null whenever middle dividers are on.
            this.setPadding(paddingStart - getDividerDrawable().getIntrinsicWidth(), paddingTop, paddingEnd, paddingBottom);
        }
    }
    
    /**
     * These values are only stored here; this class does not read them itself.
     */
    public void setListener(ItemClickListener listener, TakeMeThereItemView.EditItemClickListener editItemClickListener, String title) {
        this.listener = listener;
        this.editItemClickListener = editItemClickListener;
        this.title = title;
    }
    
    public interface ItemClickListener {
        void onItemClick(View view, SmartLocation candidate);
    }
    
}
