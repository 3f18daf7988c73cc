/*
 * Click action that opens an external tariff link from the details fragment. It passes the
 * fragment's activity, the link and a value FragmentUtils derives from the fragment, plus null.
 */
package talnolor;

import androidx.fragment.app.Fragment;

import de.talnolor.tariff.ExternalLink;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class ExternalLinkAction implements Function0 {
    public final TariffDetailsFragment fragment;
    public final ExternalLink link;

    public ExternalLinkAction(TariffDetailsFragment tariffDetailsFragment, ExternalLink externalLink) {
        this.fragment = tariffDetailsFragment;
        this.link = externalLink;
    }

    @Override
    public final Object invoke() {
        ExternalLink link = this.link;
        Fragment fragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        TariffLinkUtils.openExternalLink(fragment.requireActivity(), link, FragmentUtils.fromFragment(fragment), null);
        return Unit.INSTANCE;
    }
}
