package talnolor;

import android.content.DialogInterface;

import de.talnolor.tariff.xbook.ui.TaxiBookingFragment;

/**
 * The confirming button of the taxi-cancel dialog: drops the booking by leaving the booking screen.
 */
public final class CancelBookingClickListener implements DialogInterface.OnClickListener {
    public final TaxiBookingFragment fragment;

    public CancelBookingClickListener(TaxiBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
        }
    }
}
