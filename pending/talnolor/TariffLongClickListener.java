/*
 * Long-click handler for a tariff entry that shows a popup menu anchored on the entry view and
 * built from an inflated menu resource. Item clicks go to a TariffMenuItemClickListener for the
 * same view holder.
 */
package talnolor;

import android.view.View;

import de.talnolor.android.R;
import de.talnolor.tariff.WebviewTariffEntryView;

public final class TariffLongClickListener implements View.OnLongClickListener {
    public final TicketWebOverviewAdapter.ViewHolder owner;

    public TariffLongClickListener(TicketWebOverviewAdapter.ViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        TicketWebOverviewAdapter.ViewHolder holder = this.owner;
        final TicketWebOverviewAdapter outer = holder.this$0;
        final WebviewTariffEntryView entryView = holder.entryView;
        final AnchoredPopupMenu popupMenu = new AnchoredPopupMenu(outer.activity, entryView);
        new CompatMenuInflater(outer.activity).inflate(R.menu.haf_ticketweb_overview_item_menu, popupMenu.menu);
        // An empty or fully hidden menu is never shown, yet the long click is still reported as
        // handled.
        if (popupMenu.menu.hasVisibleItems()) {
            popupMenu.itemClickListener = new TariffMenuItemClickListener(holder);
            androidx.appcompat.view.menu.i popupHelper = popupMenu.popupHelper;
            // When the helper's b() returns false, its e must be non-null before d(0, 0, false,
            // false) is called; otherwise an IllegalStateException is thrown.
            if (!popupHelper.b()) {
                if (popupHelper.e == null) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                popupHelper.d(0, 0, false, false);
            }
        }
        return true;
    }
}
