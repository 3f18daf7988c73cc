/*
 * Binds a saved connection to a history row that shows the date, the departure time and place, and
 * the arrival time and place. setHistoryItem first lets the base class store the item and wire the
 * favorite, long-click and swipe handling. It then fills each text view the layout provides and
 * builds a single accessibility description from the same strings plus the duration and transfer
 * count. The constructor inflates the layout through the base class, which calls initViews, so the
 * views are found before any item is bound. Deleting sends a tracking event and removes the
 * connection from history.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.history.SmartLocationKt;
import de.talnolor.model.Connection;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.DateTimeFormatter;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import java.util.List;

/**
 * For use with connection history. Shows the date and the departure and arrival times and locations.
 * Use setHistoryItem(HistoryItem&lt;Connection&gt;, List&lt;ProductFilter&gt;) to update the values.
 */
public class ConnectionHistoryItemView extends HistoryItemView<Connection> {
    public TextView fromTimeView;
    public TextView fromView;
    public TextView toTimeView;
    public TextView toView;
    public TextView timeView;

    public ConnectionHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflateContent calls initViews, so the view fields are set by the time the constructor
        // returns.
        inflateContent(R.layout.haf_view_connection_history_item);
    }

    @Override
    public final void initViews() {
        // Calling super first keeps the base class lookup of the favorite view.
        super.initViews();
        
        fromTimeView = findViewById(R.id.text_history_item_from_time);
        fromView = findViewById(R.id.text_history_item_from);
        toTimeView = findViewById(R.id.text_history_item_to_time);
        toView = findViewById(R.id.text_history_item_to);
        timeView = findViewById(R.id.text_history_item_time);
    }

    @Override
    public void setHistoryItem(HistoryItem<Connection> historyItem, List<ProductFilter> allProductFilters) {
        super.setHistoryItem(historyItem, allProductFilters);

        // historyItem and its data are dereferenced without a check here and below, so both must
        // be non-null.
        Connection connection = historyItem.getData();

        StringBuilder sb = new StringBuilder();

        // Each view is optional: if the layout lacks it, findViewById returned null, and its text
        // is then also left out of the content description.
        if(timeView != null) {
            String dateString = DateTimeFormatter.getDateString(connection.getDepartureDate(), timeView.getContext());
            ViewUtils.setTextAndVisibility(timeView, dateString);
            sb.append(dateString).append(" ");
        }


        if (fromTimeView != null) {
            String fromTimeString = StringUtils.getStopTime(getContext(), connection.getDeparture().getDepartureTime(), true);
            ViewUtils.setTextAndVisibility(fromTimeView, fromTimeString);
            sb.append(fromTimeString).append(" ");
        }
        if (fromView != null) {
            // The raw location is wrapped as a SmartLocation so its title can be used as the shown
            // text.
            SmartLocation fromLocation = SmartLocationKt.asSmart(connection.getDeparture().getLocation());
            String fromLocationString = fromLocation.getTitle();
            ViewUtils.setTextAndVisibility(fromView, fromLocationString);
            sb.append(fromLocationString).append(" ");
        }
        
        if (toTimeView != null) {
            String toTimeString = StringUtils.getStopTime(getContext(), connection.getArrival().getArrivalTime(), true);
            ViewUtils.setTextAndVisibility(toTimeView, toTimeString);
            sb.append(toTimeString).append(" ");
        }
        if (toView != null) {
            SmartLocation toLocation = SmartLocationKt.asSmart(connection.getArrival().getLocation());
            String toLocationString = toLocation.getTitle();
            ViewUtils.setTextAndVisibility(toView, toLocationString);
            sb.append(toLocationString).append(" ");
        }

        // The duration and transfer count are always appended, whatever views exist; for example a
        // description could end in the duration label, the long duration text, the transfer label
        // and "2".
        sb.append(getContext().getString(R.string.haf_descr_connection_duration))
                .append(" ")
                .append(StringUtils.formatDurationSeconds(getContext(), connection.getDurationInSeconds(), StringUtils.DurationFormatType.LONG))
                .append(" ")
                .append(getContext().getString(R.string.haf_descr_connection_number_transfer))
                .append(" ")
                .append(connection.getTransferCount());

        setContentDescription(sb.toString());
    }

    @Override
    public final void onClick(View view) {
        // nothing to do on click
    }

    @Override
    public final void onDelete() {
        // The tracking event is sent before the stored connection is deleted from history.
        Webbug.trackEvent("mytrips-deleted");
        History.delete(item.getData(), false);
    }
}
