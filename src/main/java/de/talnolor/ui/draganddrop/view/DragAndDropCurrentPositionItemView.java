/*
 * A drag-and-drop list row that shows a location's name: the constructor inflates the shared
 * list-item layout into this view and keeps its icon and title views, while the drag-hover
 * highlight comes from the base class.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.model.Location2;

public class DragAndDropCurrentPositionItemView extends DragAndDropListItemView {
    
    public final ImageView imageView;
    public final TextView titleView;
    
    public DragAndDropCurrentPositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_drag_and_drop_list_item, this, true);
        
        setClickable(true);
        
        imageView = findViewById(R.id.image_history_item);
        titleView = findViewById(R.id.text_history_item_title);
    }
    
    public void setLocation(Location2 location) {
        // A null location leaves the title as it was instead of clearing it.
        if (location != null) {
            titleView.setText(location.getName());
        }
    }
    
}
