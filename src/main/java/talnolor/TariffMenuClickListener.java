/*
 * On click, builds a PopupMenu anchored on the image view with one item per entitlement option
 * label, in list order, and shows it. Item clicks go to an EntitlementOptionClickListener that
 * gets the entitlement and the entry view.
 */
package talnolor;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import de.talnolor.data.ticketing.EntitlementMeta;
import de.talnolor.tariff.WebviewTariffEntryView;

public final class TariffMenuClickListener implements View.OnClickListener {
    public final ImageView anchor;
    public final EntitlementMeta entitlement;
    public final WebviewTariffEntryView entryView;

    public TariffMenuClickListener(ImageView imageView, EntitlementMeta entitlementMeta, WebviewTariffEntryView webviewTariffEntryView) {
        this.anchor = imageView;
        this.entitlement = entitlementMeta;
        this.entryView = webviewTariffEntryView;
    }

    @Override
    public final void onClick(View view) {
        int i = WebviewTariffEntryView.$stable;
        ImageView imageView = this.anchor;
        // A new menu is built on each click, so the options are read fresh from the entitlement
        // every time.
        PopupMenu popupMenu = new PopupMenu(imageView.getContext(), imageView);
        EntitlementMeta entitlementMeta = this.entitlement;
        for (EntitlementOption option : entitlementMeta.getEntitlementOptions()) {
            // Each item is added with only its label as title.
            popupMenu.getMenu().add(option.label);
        }
        popupMenu.setOnMenuItemClickListener(new EntitlementOptionClickListener(entitlementMeta, this.entryView));
        popupMenu.show();
    }
}
