/*
 * A single quick-access location tile that is also a drag-and-drop target. create inflates one of
 * two layouts, stores the candidate location, fills in the name and icon, and builds the content
 * description again. The constructor runs during that inflation, before the candidate is set.
 * Clicks are handled by a TakeMeThereItemClickListener installed on the superclass, while this
 * class's setOnClickListener only stores the given listener in clickListener. A drop on a complete
 * candidate is accepted; otherwise the drop is refused and the edit listener is asked to edit the
 * candidate.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.utils.ViewUtils;

import de.talnolor.app.MainConfig;
import talnolor.DragAndDropTarget;
import talnolor.TakeMeThereItemClickListener;
import talnolor.TakeMeThereItemLongClickListener;

public class TakeMeThereItemView extends LinearLayout implements DragAndDropTarget {
    
    public static final int[] DRAG_HOVERED_STATE = new int[]{R.attr.state_drag_hovered};
    
    public boolean dragHovered = false;
    public SmartLocation candidate;
    public EditItemClickListener editItemClickListener;
    public View.OnClickListener clickListener;
    
    public TakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        
        // super is called directly because this class's own setOnClickListener only stores the
        // listener and does not register it.
        super.setOnClickListener(new TakeMeThereItemClickListener(this));
        setOnLongClickListener(new TakeMeThereItemLongClickListener(this));
        
        // When built through create, candidate is still null here, so this gives the add-item
        // text; create sets the description again once the candidate is known.
        setContentDescription(buildContentDescription());
    }
    
    
    public static TakeMeThereItemView create(Context context, SmartLocation candidate, ViewGroup parent, int itemTextColor, boolean dragAndDropStyle) {
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // With attachToRoot false the parent only supplies layout parameters and the caller adds
        // the view itself; the cast needs the layout's root to be a TakeMeThereItemView.
        int layoutId = dragAndDropStyle ? R.layout.haf_takemethere_item_draganddrop : R.layout.haf_takemethere_item;
        TakeMeThereItemView itemView = (TakeMeThereItemView) inflater.inflate(layoutId, parent, false);
        itemView.candidate = candidate;
        
        TextView nameView = itemView.findViewById(R.id.text_takemethere_name);
        
        // The name is written only when the TAKEMETHERE_ITEM_NAME_VISIBLE config flag is on; a
        // null title falls back to the empty-text string.
        if (nameView != null && MainConfig.instance.getBoolean("TAKEMETHERE_ITEM_NAME_VISIBLE", false)) {
            String text = candidate.getTitle() != null ? candidate.getTitle() : itemView.getContext().getString(R.string.haf_takemethere_empty_text);
            ViewUtils.setTextAndVisibility(nameView, text);
            nameView.setTextColor(itemTextColor);
        }
        
        ImageView imageView = itemView.findViewById(R.id.image_takemethere_icon);
        if (imageView != null) {
            Drawable image = candidate.getDrawable(itemView.getContext());
            
            // A candidate that gives no drawable gets the add icon.
            if (image == null) {
                image = itemView.getContext().getDrawable(R.drawable.haf_ic_takemethere_add);
            }
            
            imageView.setImageDrawable(image);
        }
        
        itemView.setContentDescription(itemView.buildContentDescription());
        
        return itemView;
    }
    
    @Override
    public final void onDragExit() {
        setDragHovered(false);
    }
    
    public final String buildContentDescription() {
        // For example, title "Home" with a location named "Main St" gives "Home Main St"; a title
        // equal to the location name gives the title alone; a title without a location gets the
        // empty-item text appended; no candidate or no title gives the add-item text.
        if (candidate != null && candidate.getTitle() != null) {
            String candidateTitle = candidate.getTitle();
            
            if (candidate.getLocation() != null) {
                return !candidate.getTitle().equals(candidate.getLocation().getName())
                        ? candidateTitle + " " + candidate.getLocation().getName()
                        : candidateTitle;
            } else {
                return candidateTitle + " " + getContext().getString(R.string.haf_descr_takemethere_empty_text);
            }
        } else {
            return getContext().getString(R.string.haf_descr_takemethere_add_item);
        }
    }
    
    @Override
    public final void onDragEnter() {
        setDragHovered(true);
    }
    
    @Override
    public final boolean onDrop() {
        setDragHovered(false);
        
        // A complete candidate accepts the drop without opening the editor.
        if (candidate.isComplete()) {
            return true;
        }
        
        // An incomplete candidate refuses the drop and, if an edit listener is set, asks it to
        // edit this candidate.
        if (candidate != null && editItemClickListener != null) {
            editItemClickListener.onEditItemClick(candidate);
        }
        
        return false;
    }
    
    @Override
    public final void onDragEnd() {
        setDragHovered(false);
    }
    
    @Override
    public final void onDragStart() {
        setDragHovered(true);
    }
    
    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        
        if (dragHovered) {
            // One extra slot is reserved for the merged drag-hovered state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, DRAG_HOVERED_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
    
    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        refreshDrawableState();
    }
    
    public void setEditItemClickListener(EditItemClickListener editItemClickListener) {
        this.editItemClickListener = editItemClickListener;
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Calls from outside, such as TakeMeThereView giving each child its item listener, end up
        // here and are only stored, so the internal click listener stays in place.
        this.clickListener = l;
    }
    
    /**
     * Callback that receives the candidate to edit when a drop hits an incomplete tile.
     */
    public interface EditItemClickListener {
        void onEditItemClick(SmartLocation candidate);
    }
}
