/*
 * Looks up the activity's ViewPager2 by id on each call; findViewById gives null before the view
 * exists, and the cast keeps that null.
 */
package talnolor;

import androidx.viewpager2.widget.ViewPager2;

import de.talnolor.app.debug.LogDetailsActivity;

public final class PagerViewSupplier implements kotlin.jvm.functions.Function0<ViewPager2> {
    public final LogDetailsActivity activity;

    public PagerViewSupplier(LogDetailsActivity logDetailsActivity) {
        this.activity = logDetailsActivity;
    }

    @Override
    public final ViewPager2 invoke() {
        int i = LogDetailsActivity.$stable;
        return (ViewPager2) this.activity.findViewById(de.talnolor.android.R.id.pager_log_details_view);
    }
}
