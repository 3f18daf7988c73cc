/*
 * Fills a connection view's departure and arrival stop-time views and its walk-info lines from a
 * Connection. The constructor binds the child views and enables walk info. updateStopTimes then
 * hides or shows each view according to the request and the section indices. In 12-hour mode both
 * time views get a minimum width, so the AM/PM text fits.
 */
package talnolor;

import de.talnolor.app.MainConfig;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.model.Connection;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.StringUtils;

public final class ConnectionStopTimes extends ConnectionTimesBase{
    public final boolean showWalkInfo;

    public ConnectionStopTimes(Context context, ConnectionView connectionView, Connection connection, ConnectionRequestParams requestParams, boolean showWalkInfo) {
        // The constructor always enables walk info, so only the index checks decide whether the
        // walk lines show.
        this.walkInfoEnabled = true;
        this.connection = connection;
        this.context = context;
        this.request = requestParams;
        this.departureView = (StopTimeView) connectionView.findViewById(R.id.stoptime_departure);
        this.arrivalView = (StopTimeView) connectionView.findViewById(R.id.stoptime_arrival);
        this.walkStartView = (TextView) connectionView.findViewById(R.id.text_connection_walk_infos_start);
        this.walkEndView = (TextView) connectionView.findViewById(R.id.text_connection_walk_infos_end);
        this.showWalkInfo = showWalkInfo;
    }

    public final void updateStopTimes() {

        // Index of the first and last counted entries among the sections; -1 means none was found.
        int firstDepIndex = EntryIndexer.getFirstEntryIndex(this.connection);
        int lastArriIndex = EntryIndexer.getLastEntryIndex(this.connection);

        var departurePoint = this.connection.getDeparture();
        var arrivalPoint = this.connection.getArrival();

        Context context = this.context;
        StopTimeView stopTimeView = this.departureView;
        // For an SOT request the departure view is made INVISIBLE rather than GONE, so it still
        // takes its layout space.
        if (request != null && request.getSotRequest()) {
            stopTimeView.setVisibility(View.INVISIBLE);
        } else {
            stopTimeView.setVisibility(View.VISIBLE);

            if (!MainConfig.instance.is24HourFormat()) {
                int width = (int) context.getResources().getDimension(R.dimen.haf_time_am_pm_width);
                stopTimeView.setMinWidth(width);
            }
            stopTimeView.setStop(departurePoint, this.connection.getDepartureDate(), true);
        }
        if (!MainConfig.instance.is24HourFormat()) {
            StopTimeView stopTimeView2 = this.arrivalView;
            int width = (int) context.getResources().getDimension(R.dimen.haf_time_am_pm_width);
            stopTimeView2.setMinWidth(width);
        }
        this.arrivalView.setStop(arrivalPoint, this.connection.getDepartureDate(), false);
        // The start walk line shows only when a first entry exists past position 0, so sections
        // come before it. Index 2 shows the line, while 0 or -1 hide it (8 is GONE, 0 is VISIBLE).
        if (this.walkInfoEnabled && this.walkStartView != null && firstDepIndex != -1 && firstDepIndex != 0) {
            this.walkStartView.setText(WalkInfoFormatter.formatWalkInfo(this.context, this.connection, firstDepIndex, this.showWalkInfo));
            this.walkStartView.setVisibility(0);
        } 
        else if (this.walkStartView != null) {
            this.walkStartView.setVisibility(8);
        }
        // The end line shows only when the last counted entry is not the final section. With 5
        // sections and index 3 it shows section 3's arrival location name; index 4 or -1 hides it.
        if (this.walkInfoEnabled && this.walkEndView != null && lastArriIndex != -1 && lastArriIndex != this.connection.getSections().size() - 1) {
            this.walkEndView.setText(this.connection.getSection(lastArriIndex).getArrival().getLocation().getName());
            this.walkEndView.setVisibility(0);
        } 
        else if (this.walkEndView != null) {
            this.walkEndView.setVisibility(8);
        }
    }
}
