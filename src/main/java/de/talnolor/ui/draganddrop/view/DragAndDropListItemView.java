/*
 * Abstract base for list rows that are drag-and-drop targets. Each final drag callback sets or
 * clears the dragHovered flag, and onCreateDrawableState adds state_drag_hovered while the flag is
 * set. Subclasses therefore only supply their content layout and views; they cannot change how the
 * row reacts to a drag.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.talnolor.android.R;

import talnolor.DragAndDropTarget;

public abstract class DragAndDropListItemView extends RelativeLayout implements DragAndDropTarget {
    
    public static final int[] DRAG_HOVERED_STATE = new int[]{R.attr.state_drag_hovered};
    
    public boolean dragHovered = false;
    
    public DragAndDropListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public final void onDragExit() {
        setDragHovered(false);
    }
    
    @Override
    public final void onDragEnter() {
        setDragHovered(true);
    }
    
    @Override
    public final boolean onDrop() {
        // A drop clears the hover look and always returns true, so any drop on a row counts as
        // accepted.
        setDragHovered(false);
        
        return true;
    }
    
    @Override
    public final void onDragEnd() {
        setDragHovered(false);
    }
    
    @Override
    public final void onDragStart() {
        // The hover state is switched on when a drag starts as well as when one enters.
        setDragHovered(true);
    }
    
    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        
        if (dragHovered) {
            // The extra slot holds the one merged drag-hovered state.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, DRAG_HOVERED_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
    
    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        // The drawable state is rebuilt right away so the row's background follows the flag.
        refreshDrawableState();
    }
    
}
