/*
 * Click handler that asks the fragment to open the bound external link, tagged
 * "tariffcontent-pressed".
 */
package talnolor;

import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.tariff.ExternalLink;

public final class TariffLinkClickListener implements View.OnClickListener {
    public final ExternalLink link;
    public final StationInfoFragment tariffList;

    public TariffLinkClickListener(StationInfoFragment tariffList, ExternalLink link) {
        this.tariffList = tariffList;
        this.link = link;
    }

    @Override
    public final void onClick(final View view) {
        MainConfig.TariffListMode tariffListMode = StationInfoFragment.tariffListMode;

        this.tariffList.openLink(this.link, "tariffcontent-pressed");
    }
}
