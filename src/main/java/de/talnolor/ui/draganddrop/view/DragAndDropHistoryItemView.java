/*
 * A drag-and-drop list row for a history entry. The constructor inflates the same list-item layout
 * as the current-position row, looks up the title, icon and favorite button, and forces the button
 * visible. The historyItem and location fields start null and nothing in this class assigns them,
 * so callers must fill them before they are read.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.utils.ViewUtils;

public class DragAndDropHistoryItemView extends DragAndDropListItemView {
    public final TextView titleView;
    public final ImageView imageView;
    public final ImageButton favoriteButton;

    public HistoryItem<SmartLocation> historyItem;
    public SmartLocation location;

    public DragAndDropHistoryItemView(
            Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_drag_and_drop_list_item, this, true);

        setClickable(true);

        titleView = findViewById(R.id.text_history_item_title);
        imageView = findViewById(R.id.image_history_item);
        favoriteButton = findViewById(R.id.button_favorite);

        ViewUtils.setVisible(favoriteButton, true);
    }
}
