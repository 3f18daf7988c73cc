/*
 * One Function1 that serves two callers, picked by kind. Kind 0 takes a message list for a
 * MessagesScreen and pushes it into the screen's controller and adapter. Any other kind formats a
 * PercentValue for a TierBookingDetailsViewModel as a whole-number percent string.
 */
package talnolor;

import de.talnolor.spf.viewmodel.TierBookingDetailsViewModel;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
    public final int kind;
    public final Object owner;

    public ResultMapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                List messages = (List) value;
                MessagesScreen screen = (MessagesScreen) this.owner;
                MessageListController controller = screen.getController();
                // The controller keeps the list even when no adapter exists yet; the adapter
                // update and refresh run only when an adapter is present.
                controller.messages = messages;
                MessageListController.MessageAdapter adapter = controller.adapter;
                if (adapter != null) {
                    // The adapter gets the same list instance, and notifyDataSetChanged redraws
                    // all rows.
                    adapter.items = messages;
                    adapter.notifyDataSetChanged();
                    controller.refresh();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            default:
                PercentValue percentValue = (PercentValue) value;
                PercentFormatter formatter = ((TierBookingDetailsViewModel) this.owner).percentFormatter;
                Number number = percentValue != null ? percentValue.value : null;
                formatter.getClass();
                // intValue truncates, so 12.7 gives "12%"; a null PercentValue or value yields
                // null.
                return number != null ? number.intValue() + "%" : null;
        }
    }
}
