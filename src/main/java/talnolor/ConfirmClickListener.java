package talnolor;

import android.content.DialogInterface;
import androidx.fragment.app.Fragment;

/** The confirm button of a dialog shown by a fragment: hands the confirmation to the callback. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final ConfirmCallback callback;

    public ConfirmClickListener(Fragment fragment, ConfirmCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onConfirm();
    }
}
