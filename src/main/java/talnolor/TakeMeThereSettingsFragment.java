/*
 * Settings screen listing the quick-access locations. onCreateView builds the adapter with a click
 * listener bound to this fragment, wires the list, the empty and max-count views and the add
 * button, and observes the live quick-access history through a TakeMeThereSettingsObserver holding
 * this fragment. The adapter diffs history items by key for identity and by their SmartLocation
 * data for contents, and binds icon, title and description per row. onAttach sets the title, and
 * onResume records the screen view.
 */
package talnolor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.ViewUtils;

public class TakeMeThereSettingsFragment extends BaseFragment {
    /**
     * Set in onCreateView, so it is null until the view exists.
     */
    public LocationAdapter adapter;
    /**
     * Looked up in onCreateView and kept in fields; nothing in this class changes their
     * visibility.
     */
    public TextView emptyView;
    public View maxItemView;
    public FloatingActionButton addButton;
    public RecyclerView recyclerView;

    public static final class LocationAdapter extends androidx.recyclerview.widget.ListAdapter {

        public final TakeMeThereLocationClickListener listener;

        /**
         * Items are the same when their history keys are equal and have the same contents when
         * their SmartLocation data are equal, so a changed location under the same key is rebound
         * in place.
         */
        public static final class LocationDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {

            @Override
            public final boolean areContentsTheSame(Object o1, Object o2) {
                HistoryItem item = (HistoryItem) o1;
                HistoryItem other = (HistoryItem) o2;
                // Only the first item's data is cast, so it must be a SmartLocation.
                return ((SmartLocation) item.getData()).equals(other.getData());
            }

            @Override
            public final boolean areItemsTheSame(Object o1, Object o2) {
                HistoryItem item = (HistoryItem) o1;
                HistoryItem other = (HistoryItem) o2;
                // The first item's key must not be null, since equals is called on it.
                return item.getKey().equals(other.getKey());
            }
        }

        /**
         * Holds the row's views, found once when the holder is created.
         */
        public final class LocationViewHolder extends RecyclerView.ViewHolder {
            /** The adapter that made this holder. */
            public final LocationAdapter adapter = LocationAdapter.this;
            /**
             * Shadows ViewHolder's own itemView with the same view, set in the constructor.
             */
            public final View itemView;
            public final ImageView iconView;
            public final TextView nameView;
            public final TextView locationView;

            public LocationViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                this.iconView = (ImageView) itemView.findViewById(R.id.image_takemethere_icon);
                this.nameView = (TextView) itemView.findViewById(R.id.text_takemethere_name);
                this.locationView = (TextView) itemView.findViewById(R.id.text_takemethere_location);
            }

        }

        public LocationAdapter(TakeMeThereLocationClickListener listener) {
            super(new LocationDiffCallback());
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false; RecyclerView attaches the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_takemethere_settings_list_item, parent, false);
            return new LocationViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            LocationViewHolder holder = (LocationViewHolder) viewHolder;
            // Each item must be a HistoryItem whose data is a SmartLocation, or the cast fails.
            SmartLocation location = (SmartLocation) ((HistoryItem) this.getItem(position)).getData();
            holder.getClass();
            // A fresh listener captures the holder and this row's location, so a recycled row acts
            // on its current item.
            holder.itemView.setOnClickListener(new TakeMeThereItemClickListener(holder, location));
            // The icon is resolved with the row's context on every bind.
            Drawable drawable = location.getDrawable(holder.itemView.getContext());
            ViewUtils.setImageDrawable(holder.iconView, drawable);
            ViewUtils.setText(holder.nameView, location.getTitle());
            ViewUtils.setText(holder.locationView, location.getDescription());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The title comes from the context given at attach time, before any view exists.
        setTitle(context.getString(R.string.haf_takemethere_button_options_title));
        setShowsTitle(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new adapter is made each time the view is created, so a recreated view starts with an
        // empty list until the observer delivers items.
        adapter = new LocationAdapter(new TakeMeThereLocationClickListener(this));
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.haf_screen_takemethere_settings, container, false);
        recyclerView = view.findViewById(R.id.list_takemethere_locations);
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.text_takemethere_list_empty);
        maxItemView = view.findViewById(R.id.text_takemethere_max_item_count_reached);
        FloatingActionButton addButton = view.findViewById(R.id.button_takemethere_add);
        this.addButton = addButton;
        addButton.setOnClickListener(new TakeMeThereAddClickListener(this));
        // Observing with the view lifecycle owner ties the subscription to this view, so a rebuilt
        // view does not keep observers from the old one.
        History.getQuickAccessLocationHistory().getLiveItems().observe(this.getViewLifecycleOwner(), new TakeMeThereSettingsObserver(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reports the screen as myaddresses on every resume, not only the first time it is shown.
        Webbug.trackScreen(requireActivity(), "myaddresses");
    }
}
