/*
 * When the dialog is dismissed, asks the connection details fragment to schedule a UI update.
 */
package talnolor;

import android.content.DialogInterface;

public final class DismissListener2 implements DialogInterface.OnDismissListener
{
    public final ConnectionDetailsFragment dialog;

    public DismissListener2(ConnectionDetailsFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface)
    {
        dialog.scheduleUiUpdate();
    }
}
