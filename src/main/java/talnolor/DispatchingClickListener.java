/*
 * Click listener whose kind selects the action. Kind 0 forwards the click to a DefaultMapContent's
 * contentListener when one is set. Any other kind opens a confirmation dialog on a
 * TaxiBookingFragment for cancelling the booking.
 */
package talnolor;

import android.view.View;

import de.talnolor.android.R;
import de.talnolor.maps.view.DefaultMapContent;
import de.talnolor.tariff.xbook.ui.TaxiBookingFragment;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // contentListener is read at click time, so a listener set after construction is
                // used, and a null one ignores the click.
                MapContentListener listener = ((DefaultMapContent) this.target).contentListener;
                if (listener != null) {
                    listener.onAction();
                }
                return;
            }
            default: {
                TaxiBookingFragment fragment = (TaxiBookingFragment) this.target;
                // requireActivity throws if the fragment is not attached to an activity.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
                builder.setMessage(R.string.haf_xbook_cancel_taxi_booking_confirmation_message);
                // Only the positive button runs CancelBookingClickListener; the back button and
                // dismissal get their own listeners.
                builder.setPositiveButton(R.string.haf_xbook_booking_cancel, new CancelBookingClickListener(fragment));
                builder.setNegativeButton(R.string.haf_back, new BackClickListener());
                BookingDialogListener dialogListener = new BookingDialogListener();
                builder.setOnCancelListener(dialogListener);
                builder.show();
                return;
            }
        }
    }
}
