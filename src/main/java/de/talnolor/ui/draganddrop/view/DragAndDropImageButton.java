/*
 * An image button that works as a drag-and-drop target and changes its look while a drag hovers
 * over it. Every drag callback only sets the dragHovered flag and refreshes the drawable state.
 * onCreateDrawableState then adds the custom state_drag_hovered attribute while the flag is set,
 * so a state-list drawable can style the hovered button.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import de.talnolor.android.R;

import talnolor.DragAndDropTarget;

public class DragAndDropImageButton extends AppCompatImageButton implements DragAndDropTarget {
    
    public static final int[] DRAG_HOVERED_STATE = new int[]{R.attr.state_drag_hovered};
    
    public boolean dragHovered = false;
    
    public DragAndDropImageButton(
            Context context, AttributeSet attrs) {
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
        // A drop clears the highlight and is always reported as accepted.
        setDragHovered(false);
        
        return true;
    }
    
    @Override
    public final void onDragEnd() {
        setDragHovered(false);
    }
    
    @Override
    public final void onDragStart() {
        // The start of a drag marks the button hovered, just like entering it does.
        setDragHovered(true);
    }
    
    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        
        if (dragHovered) {
            // One extra slot is reserved because mergeDrawableStates writes the single
            // drag-hovered state into the returned array; without that room the merge could run
            // past its end.
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, DRAG_HOVERED_STATE);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
    
    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        // refreshDrawableState makes the view call onCreateDrawableState again, so the new flag
        // reaches the drawable.
        refreshDrawableState();
    }
}
