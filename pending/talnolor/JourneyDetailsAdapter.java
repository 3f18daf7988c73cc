/*
 * Feeds a RecyclerView with journey details laid out as five consecutive sections in VIEW_TYPES
 * order: a header row, the first stop, the in-between stops, the last stop and a footer row.
 * Section sizes are computed from stops on every call, so getItemCount, getItemViewType and
 * onBindViewHolder agree only while stops does not change between those calls. Header and footer
 * holders read the adapter's mutable fields, such as the list adapters, listeners, note and
 * progress flags, when they bind, so callers set those fields before a rebind.
 */
package talnolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.model.TariffFare;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.QuickactionView;
import de.talnolor.ui.view.StopLineView;
import de.talnolor.ui.view.perl.PerlStop;
import de.talnolor.utils.Bindable;
import de.talnolor.utils.PerlUpdater;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.StyledLineResourceProvider;
import de.talnolor.utils.ViewUtils;

import java.util.ArrayList;

public final class JourneyDetailsAdapter extends RecyclerView.Adapter {

    /**
     * These row type ids only have to be distinct; the order of VIEW_TYPES below sets the order of
     * the sections.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_STOP_FIRST = 6;
    private static final int TYPE_STOP_REGULAR = 7;
    private static final int TYPE_STOP_LAST = 8;
    private static final int TYPE_FOOTER = 11;

    /**
     * Every position calculation walks this order, and getItemViewType treats the last entry as
     * the catch-all for positions past the other sections.
     */
    public static final int[] VIEW_TYPES = {TYPE_HEADER, TYPE_STOP_FIRST, TYPE_STOP_REGULAR, TYPE_STOP_LAST, TYPE_FOOTER};

    public interface StopClickListener {

        void onStopClick(View v, TariffFare tariffFare);
    }

    public final LayoutInflater inflater;
    public final FragmentActivity fragmentActivity;

    /**
     * Shared by all stop holders; update() runs after each stop row binds.
     */
    public final PerlUpdater perlUpdater = new PerlUpdater();

    public StyledLineResourceProvider lineResourceProvider;
    public StopResourceProvider stopResourceProvider;

    /**
     * stops and perlStops are parallel lists: the PerlStop for stops[i] is perlStops[i], so
     * perlStops must be at least as long as stops when stop rows bind.
     */
    public final ArrayList<StopEntry> stops = new ArrayList<>();
    public final ArrayList<PerlStop> perlStops = new ArrayList<>();

    public BaseListAdapter headerAdapter;
    public BaseListAdapter footerAdapter;

    public JourneyDetailsScreen.PushListener pushListener;
    public JourneyDetailsScreen.MapListener mapListener;
    public QuickactionView.QuickactionListener quickActionsListener;
    public boolean progressVisible;
    public boolean noteVisible;
    public CharSequence noteText;
    public boolean mapButtonEnabled;

    /**
     * Computed once per adapter from MainConfig and copied into each stop view when the view is
     * created.
     */
    public final boolean showRealtimeIcon = MainConfig.instance
            .hasPushFeature(4)
            && MainConfig.instance.isScopeEnabled(MainConfig.Scope.ALL);

    public StopClickListener stopClickListener;
    public JourneyOptions journeyOptions;

    public JourneyDetailsAdapter(
            FragmentActivity fragmentActivity,
            BaseListAdapter headerAdapter,
            BaseListAdapter footerAdapter) {

        inflater = LayoutInflater.from(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        this.headerAdapter = headerAdapter;
        this.footerAdapter = footerAdapter;
    }

    /**
     * Holders bind through Bindable, so onBindViewHolder can call bind on any of them without
     * knowing the concrete holder type.
     */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder implements Bindable<T> {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class HeaderViewHolder extends BaseViewHolder<Void> {

        public final CustomListView upperList;
        public final QuickactionView quickActionView;
        public final TextView errorTextView;
        public final View progressView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            upperList = itemView.findViewById(R.id.rt_upper_lv);
            quickActionView = itemView.findViewById(R.id.journey_detail_navigation_quickactions);
            errorTextView = itemView.findViewById(R.id.text_error_message);
            progressView = itemView.findViewById(R.id.progress_load);

            upperList.setOnItemClickListener(new ListItemClickListener(itemView.getContext()));
        }

        /**
         * The argument is null here; content comes from the adapter's current fields, and the
         * upper list is hidden while the header adapter has no entries.
         */
        @Override
        public final void bind(Void aVoid) {
            CustomListView upperList = this.upperList;
            BaseListAdapter headerAdapter = JourneyDetailsAdapter.this.headerAdapter;
            upperList.setAdapter(headerAdapter);

            QuickactionView quickActionView = this.quickActionView;
            quickActionView.setQuickactionListener(quickActionsListener);
            quickActionView.setMapButtonEnabled(JourneyDetailsAdapter.this.mapButtonEnabled);

            TextView errorTextView = this.errorTextView;
            errorTextView.setText(noteText);
            ViewUtils.setVisible(upperList, headerAdapter.getEntryCount() > 0);
            ViewUtils.setVisible(errorTextView, noteVisible);
            ViewUtils.setVisible(progressView, progressVisible);
            quickActionView.setPushListener(pushListener);
            quickActionView.setMapListener(mapListener);


        }
    }

    public final class StopViewHolder extends BaseViewHolder<StopEntry> implements View.OnClickListener {

        public final StopLineView stopLineView;

        /**
         * Remembers the stop bound last, so onClick reports the fare of the stop the row currently
         * shows.
         */
        public StopEntry clickedStop;

        public StopViewHolder(StopLineView stopLineView) {
            super(stopLineView);
            stopLineView.setOnClickListener(this);
            this.stopLineView = stopLineView;
        }

        @Override
        public final void bind(StopEntry stop) {
            clickedStop = stop;
            ArrayList<StopEntry> stops = JourneyDetailsAdapter.this.stops;
            StopLineView stopLineView = this.stopLineView;
            // Only the final entry of stops hides its bottom divider.
            stopLineView.setShowBottomDivider(!(stops.indexOf(stop) == stops.size() - 1));
            stopLineView.setStop(stop);

            int stopIndex = stops.indexOf(stop);
            // Throws IndexOutOfBoundsException if perlStops has fewer entries than stops.
            PerlStop perlStop = perlStops.get(stopIndex);
            perlStop.applyOptions(journeyOptions);
            // The options are applied to the PerlStop before it is bound to the view and stored on
            // the stop; after that the shared updater is refreshed.
            stopLineView.perlView.bind(perlStop, journeyOptions);
            stop.setPerl(perlStop);
            perlUpdater.update();

            final View stopOverButton = stopLineView.stopoverButton;
            // The stopover button field may be null, so the click listener is attached only when
            // the button exists, and it receives this row's index in stops.
            if (stopOverButton != null) {
                stopOverButton.setOnClickListener(
                        new StopoverClickListener(this, stopIndex)
                );
            }

        }

        @Override
        public final void onClick(View v) {
            // stopClickListener must be set before any stop row can be clicked.
            stopClickListener.onStopClick(v, clickedStop.fare);
        }
    }

    public final class FooterViewHolder extends BaseViewHolder<Void> {

        public final CustomListView lowerList;
        public final TextView noteTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            lowerList = itemView.findViewById(R.id.rt_lower_lv);
            noteTextView = itemView.findViewById(R.id.text_note);

            lowerList.setOnItemClickListener(new ListItemClickListener(itemView.getContext()));
        }

        @Override
        public final void bind(Void aVoid) {
            CustomListView lowerList = this.lowerList;
            BaseListAdapter footerAdapter = JourneyDetailsAdapter.this.footerAdapter;

            lowerList.setAdapter(footerAdapter);
            noteTextView.setText(StringUtils.getNoteText(fragmentActivity));

            // The legend text is set only in REAL_ICON mode; in other modes the legend view keeps
            // its inflated state.
            if (MainConfig.instance.getRealtimeMode() == MainConfig.RealtimeMode.REAL_ICON) {
                View itemView = this.itemView;
                ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_legend), StringUtils.getRealTimeNoteText(itemView.getContext()));
            }

            ViewUtils.setVisible(lowerList, footerAdapter.getEntryCount() > 0);
        }
    }

    /**
     * Rows per section for the current stops: with 5 stops the counts are header 1, first 1,
     * regular 3, last 1, footer 1. With fewer than 2 stops there are no stop rows at all, only the
     * header and the footer.
     */
    public final int getSectionCount(int viewType) {
        return switch (viewType) {
            case TYPE_HEADER, TYPE_FOOTER -> 1;
            case TYPE_STOP_FIRST -> stops.size() >= 2 ? 1 : 0;
            case TYPE_STOP_REGULAR -> Math.max(0, stops.size() - 2);
            case TYPE_STOP_LAST -> stops.size() >= 2 ? 1 : 0;
            default -> 0;
        };

    }

    /**
     * Adds up the sizes of the sections that come before the given type in VIEW_TYPES; with 5
     * stops the regular section starts at 1 + 1 = 2. A type that is not in VIEW_TYPES yields the
     * full item count.
     */
    public final int getSectionOffset(int viewTypeOfSection) {
        int offset = 0;
        for (int viewType : VIEW_TYPES) {
            if (viewType == viewTypeOfSection) {
                break;
            }
            offset += getSectionCount(viewType);
        }
        return offset;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int viewType : VIEW_TYPES) {
            count += getSectionCount(viewType);
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int typeIndex = 0;
        int type;
        // Check the first four sections for the position;
        // a position outside all of them belongs to the last section.
        do {
            type = VIEW_TYPES[typeIndex];
            int sectionCount = getSectionCount(type);
            int sectionOffset = getSectionOffset(type);
            if (sectionCount == 0 || position < sectionOffset || position >= sectionOffset + sectionCount) {
                typeIndex++;
            } else {
                break;
            }
        } while (typeIndex < VIEW_TYPES.length - 1);
        return VIEW_TYPES[typeIndex];
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_STOP_LAST:
                // The last-stop row always binds the final entry of stops.
                viewHolder.bind(stops.get(this.stops.size() - 1));
                break;
            case TYPE_STOP_FIRST:
                viewHolder.bind(stops.get(0));
                break;
            case TYPE_STOP_REGULAR:
                // Regular rows map to stops from index 1 onward, because index 0 is the first-stop
                // row: with offset 2, position 2 binds stops[1] and position 4 binds stops[3].
                viewHolder.bind(stops.get(position - (getSectionOffset(viewType) - 1)));
                break;
            case TYPE_HEADER:
            case TYPE_FOOTER:
                // Header and footer holders take no data and read the adapter's fields when they
                // bind.
                viewHolder.bind(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Regular stops use the stopover layout and the first and last stops use the stop
            // layout; both layouts must inflate to a StopLineView.
            case TYPE_STOP_FIRST, TYPE_STOP_REGULAR, TYPE_STOP_LAST -> {
                StopLineView stopLineView = (StopLineView) inflater.inflate(
                        viewType == TYPE_STOP_REGULAR
                                ? R.layout.haf_view_journey_stopover
                                : R.layout.haf_view_journey_stop,
                        parent,
                        false);
                // The realtime-icon flag is set once here, when the view is created and before any
                // bind.
                stopLineView.showRtIcon = showRealtimeIcon;
                return new StopViewHolder(stopLineView);
            }
            case TYPE_HEADER -> {
                return new HeaderViewHolder(inflater.inflate(R.layout.haf_view_journey_details_header, parent, false));
            }
            default -> {
                // TYPE_FOOTER and any other type
                return new FooterViewHolder(inflater.inflate(R.layout.haf_view_journey_details_footer, parent, false));
            }
        }

    }

}
