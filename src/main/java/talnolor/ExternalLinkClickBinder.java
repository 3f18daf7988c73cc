/*
 * Receives an ExternalLink and puts a click listener on the button that hands the link to the
 * owning ConnectionDetailsScreen.
 */
package talnolor;

import android.widget.Button;

import de.talnolor.tariff.ExternalLink;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExternalLinkClickBinder implements Function1 {
    public final Button button;
    public final ConnectionDetailsScreen owner;

    public ExternalLinkClickBinder(final Button button, final ConnectionDetailsScreen owner) {
        this.button = button;
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o) {
        // Each call replaces the button's previous listener, so only the latest link is used on
        // click.
        this.button.setOnClickListener(new ExternalLinkClickListener(this.owner, (ExternalLink)o));
        return Unit.INSTANCE;
    }
}
