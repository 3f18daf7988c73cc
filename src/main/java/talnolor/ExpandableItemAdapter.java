/*
 * Supplies ExpandView with one line-status row per LocationLine. createViews inflates the rows on
 * its first call and caches them, so later calls return the same list and ignore later changes to
 * lines. Rows whose line has messages open a LineStatusDetailsFragment for that line. The fragment
 * is shown through the navigation of selectionListener's fragment.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.location.info.LineStatusLineView;
import de.talnolor.model.LocationLine;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.utils.ParcelUtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableItemAdapter implements ExpandView.ContentAdapter {
    public final Context context;
    public final ViewGroup container;
    /**
     * Read only during the first createViews call.
     */
    public final ArrayList lines;
    /**
     * Null until the first createViews call, then the cached row list.
     */
    public ArrayList views;
    /**
     * May be set at any time; each click checks it for null, and a null listener makes the click
     * do nothing.
     */
    public StationInfoFragment.ProductSelectionListener selectionListener;

    public final class ProductClickListener implements View.OnClickListener {
        public final LocationLine line;

        public ProductClickListener(LocationLine locationLine) {
            this.line = locationLine;
        }

        @Override
        public final void onClick(View view) {
            StationInfoFragment.ProductSelectionListener productSelectionListener = ExpandableItemAdapter.this.selectionListener;
            if (productSelectionListener != null) {
                Bundle bundle = new Bundle();
                // The clicked line travels to the details fragment in its arguments Bundle under
                // ARG_PRODUCT_KEY.
                ParcelUtilsKt.putProduct(bundle, "ARG_PRODUCT_KEY", this.line);
                LineStatusDetailsFragment detailsFragment = new LineStatusDetailsFragment();
                detailsFragment.setArguments(bundle);
                MainConfig.TariffListMode tariffListMode = StationInfoFragment.tariffListMode;
                FragmentUtils.getNavigation(productSelectionListener.getFragment()).show(detailsFragment, 7);
            }
        }
    }

    public ExpandableItemAdapter(Context context, ViewGroup viewGroup, ArrayList arrayList) {
        this.context = context;
        this.container = viewGroup;
        this.lines = arrayList;
    }

    @Override
    public final List createViews(ExpandView expandView) {
        if (this.views == null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = this.lines;
            int size = arrayList2.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList2.get(i);
                i++;
                LocationLine locationLine = (LocationLine) obj;
                // With attachToRoot false, the row is returned detached, and expandView only
                // supplies its layout params.
                LineStatusLineView lineStatusLineView = (LineStatusLineView) LayoutInflater.from(this.context)
                        .inflate(R.layout.haf_view_stationinfo_line_status, expandView, false);
                lineStatusLineView.setProduct(locationLine);
                // Lines without messages get no listener, so their rows do nothing when tapped.
                if (locationLine.getMessages().size() > 0) {
                    lineStatusLineView.setOnClickListener(new ProductClickListener(locationLine));
                }
                // 8 is View.GONE, so the next icon is hidden on every row.
                lineStatusLineView.setNextIconVisibility(8);
                arrayList.add(lineStatusLineView);
            }
            this.views = arrayList;
        }
        return this.views;
    }

    @Override
    public final ArrayList createEmptyList() {
        return new ArrayList();
    }

    @Override
    public final ViewGroup getContainer() {
        return this.container;
    }
}
