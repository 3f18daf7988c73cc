/*
 * Adapter that fills one haf_view_connection_simple row per Connection in connections: departure
 * and arrival times, their real-time texts, a departure-from label and the products strip.
 * Cancellation, read from getProblemState, changes the time formatting and forces the departure
 * real-time text visible. It also colors the label and strikes it through. Each row gets a click
 * handler carrying its position, and ConnectionDiffCallback compares two lists by identity and by
 * equality.
 */
package talnolor;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.android.R;
import de.talnolor.model.Connection;
import de.talnolor.model.Connection2;
import de.talnolor.model.ProductItem;
import de.talnolor.model.ProblemState;
import de.talnolor.model.TariffFare;
import de.talnolor.ui.view.ProductsView;
import de.talnolor.utils.TalnolorTextUtils;
import de.talnolor.utils.ViewUtils;

import java.util.Iterator;
import java.util.List;

public final class ConnectionListAdapter2
        extends ItemAdapter {
    public final ContextHolder contextSource;
    /**
     * Stays null until assigned from outside, and getItemCount then reports 0. bindView indexes it
     * without a null check, so it must be set before rows are bound.
     */
    public List<Connection> connections;
    public ConnectionClickListener itemListener;

    public ConnectionListAdapter2(ContextHolder contextSource) {
        super(R.layout.haf_view_connection_simple);
        this.contextSource = contextSource;
    }

    @Override
    public final void bindView(int n, View view) {
        Context context = this.contextSource.context;
        // A new formatter is built for every bound row from the held context.
        ConnectionTextFormatter connectionTextFormatter = new ConnectionTextFormatter(context);
        Connection journeyStopInfo = this.connections.get(n);
        Iterator<ProductItem> iterator = journeyStopInfo.getSections().iterator();
        TariffFare departure;
        // Departure comes from the first journey section, else from the connection itself
        while (true) {
            if (!iterator.hasNext()) {
                departure = journeyStopInfo.getDeparture();
                break;
            }
            ProductItem section = iterator.next();
            // Only Connection2 sections count: for sections [X, A, B] where only A and B are
            // Connection2, A's departure is used.
            if (section instanceof Connection2) {
                departure = section.getDeparture();
                break;
            }
        }
        TariffFare arrival = journeyStopInfo.getArrival();
        // The click handler is built with this adapter and the position n bound here.
        view.setOnClickListener(new ConnectionRowClickHandler(ConnectionListAdapter2.this, n));
        TextView textView = (TextView)view.findViewById(R.id.stoptime_departure);
        ProblemState problemState = journeyStopInfo.getProblemState();
        ProblemState cancel = ProblemState.CANCEL;
        ViewUtils.setText(textView, connectionTextFormatter.formatStopTime(departure, true, problemState == cancel));
        TextView textView2 = (TextView)view.findViewById(R.id.text_departure_rt);
        boolean cancelled = journeyStopInfo.getProblemState() == cancel;
        CharSequence charSequence = connectionTextFormatter.formatKidsDelayText(departure, journeyStopInfo.getDepartureDate(), true, cancelled, true);
        ViewUtils.setText(textView2, charSequence);
        cancelled = journeyStopInfo.getProblemState() == cancel;
        // && binds tighter than ||. A cancelled connection always shows the text; otherwise both
        // the scheduled and the real-time departure times must be non-null.
        boolean showDepartureRt = cancelled || departure.getDepartureTime() != null && departure.getDepartureRealTime() != null;
        ViewUtils.setVisible(textView2, showDepartureRt);
        TextView departureText = (TextView)view.findViewById(R.id.text_departure);
        cancelled = journeyStopInfo.getProblemState() == cancel;
        SpannableString spannableString = new SpannableString(context.getString(R.string.haf_kids_departure_from, departure.getLocation().getName()));
        // The values returned by the styling calls are discarded, so the color and strike-through
        // reach the view only through changes made to spannableString itself.
        if (cancelled) {
            TalnolorTextUtils.strikeThrough(TalnolorTextUtils.color(spannableString, context, R.color.haf_connection_cancel));
        }
        ViewUtils.setText(departureText, spannableString);
        ProductsView productsView = (ProductsView)view.findViewById(R.id.products);
        // The products view is optional in the layout and is filled only when found.
        if (productsView != null) {
            productsView.setConnection(journeyStopInfo, 0);
        }
        ViewUtils.setText((TextView)view.findViewById(R.id.stoptime_arrival), connectionTextFormatter.formatStopTime(arrival, false, journeyStopInfo.getProblemState() == cancel));
        TextView arrivalRtText = (TextView)view.findViewById(R.id.text_arrival_rt);
        // Unlike the departure call, this one passes false for cancellation, and it reuses the
        // departure date as the reference date.
        CharSequence charSequence2 = connectionTextFormatter.formatKidsDelayText(arrival, journeyStopInfo.getDepartureDate(), false, false, false);
        ViewUtils.setText(arrivalRtText, charSequence2);
        // Arrival has no cancellation override: the text shows only when both the scheduled and
        // the real-time arrival times are non-null.
        boolean showArrivalRt = arrival.getArrivalTime() != null && arrival.getArrivalRealTime() != null;
        ViewUtils.setVisible(arrivalRtText, showArrivalRt);
    }

    @Override
    public final int getItemCount() {
        int n;
        List<Connection> list = this.connections;
        if (list != null) {
            n = list.size();
        } else {
            n = 0;
        }
        return n;
    }

    public static final class ConnectionDiffCallback
            extends DiffUtil.Callback {
        public final List<Connection> newList;
        public final List<Connection> oldList;

        /**
         * Arguments are the old list first, then the new list.
         */
        public ConnectionDiffCallback(List<Connection> list, List<Connection> list2) {
            this.oldList = list;
            this.newList = list2;
        }

        @Override
        public final boolean areContentsTheSame(int n, int n2) {
            return this.oldList.get(n).equals(this.newList.get(n2));
        }

        @Override
        public final boolean areItemsTheSame(int n, int n2) {
            // Items match only when they are the same object, so an equal Connection built anew
            // counts as a removal plus an insertion. areContentsTheSame uses equals instead.
            boolean same = this.oldList.get(n) == this.newList.get(n2);
            return same;
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }
    }
}
