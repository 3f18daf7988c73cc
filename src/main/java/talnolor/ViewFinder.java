/*
 * Performs one of three actions chosen by kind. Kind 0 posts a TAXI choice event on a
 * ServiceChoiceViewModel and returns Unit. Kind 1 finds the upper message list in a
 * TariffInfoBoxView. Any other kind finds the ticket id text in a WebviewTariffEntryView.
 */
package talnolor;

import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffInfoBoxView;
import de.talnolor.tariff.WebviewTariffEntryView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.livedata.EventKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewFinder implements Function0 {
    public final int kind;
    public final Object target;

    public ViewFinder(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // The default label comes first, but it only matches kinds other than 0 and 1.
        switch (this.kind) {
            default: {
                return (TextView) ((WebviewTariffEntryView)this.target).findViewById(R.id.text_ticket_id);
            }
            case 1: {
                return (CustomListView) ((TariffInfoBoxView)this.target).findViewById(R.id.rt_upper_message_list);
            }
            case 0: {
                EventKt.postEvent(((ServiceChoiceViewModel)this.target).choiceEvent, ServiceChoiceViewModel.Choice.TAXI);
                return Unit.INSTANCE;
            }
        }
    }
}
