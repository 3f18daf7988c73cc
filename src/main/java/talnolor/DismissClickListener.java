package talnolor;

import android.content.DialogInterface;
import android.view.View;
import androidx.fragment.app.DialogFragment;

/**
 * Dismisses the dialog that was clicked, or, as a view click listener, the {@code dialogFragment} it was
 * made for.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private final DialogFragment dialogFragment;

    public DismissClickListener() {
        this.dialogFragment = null;
    }

    public DismissClickListener(final DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }

    @Override
    public void onClick(final View view) {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
