/*
 * Supplies one of two values by kind. Kind 0 finds the ticket info action button in a tariff info
 * box; any other kind reads the ticket status stroke width from the context's resources, in whole
 * pixels.
 */
package talnolor;

import android.content.Context;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffInfoBoxView;
import kotlin.jvm.functions.Function0;

public final class ViewLookupProvider implements Function0
{

    public final int kind;
    public final Object source;

    public ViewLookupProvider(int kind, Object source)
    {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke()
    {
        switch (this.kind)
        {
            case 0:
                return ((TariffInfoBoxView) source).findViewById(R.id.button_ticket_info_action);
            default:
                // The pixel size is returned as a boxed Integer.
                return ((Context) this.source).getResources()
                        .getDimensionPixelSize(R.dimen.haf_tariff_stroke_ticket_status);
        }
    }
}
