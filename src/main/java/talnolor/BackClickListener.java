package talnolor;

import android.content.DialogInterface;

/**
 * The "back" button of a confirmation dialog: closes the dialog and keeps everything as it was.
 */
public final class BackClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
