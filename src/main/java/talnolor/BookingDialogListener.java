package talnolor;

import android.content.DialogInterface;

/**
 * Told when the taxi-cancel dialog is cancelled (back key or a touch outside): the booking is kept,
 * and the dialog is closed.
 */
public final class BookingDialogListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
