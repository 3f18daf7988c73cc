package de.talnolor.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import talnolor.BaseListAdapter;

/**
 * A vertical list that lays out every row of its {@link BaseListAdapter} at once, for short lists
 * inside scrolling screens (messages, stops, instructions). Rows are built again whenever the
 * adapter reports a change; a click on a row goes to the {@link OnItemClickListener}.
 */
public class CustomListView extends LinearLayout {

    /**
     * Receives clicks on the rows of a {@link CustomListView}.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view, ViewGroup parent);
    }

    private BaseListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        populate();
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count == 0) {
            View empty = adapter.getEmptyView(this);
            if (empty != null) {
                addView(empty);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(this, i);
            if (onItemClickListener != null) {
                final int position = i;
                row.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v, CustomListView.this);
                    }
                });
            }
            addView(row);
        }
    }
}
