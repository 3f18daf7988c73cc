/*
 * Dismiss listener that logs the feedback prompt on the given SmartReviewManager whenever its
 * dialog is dismissed.
 */
package talnolor;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SmartReviewManager task;

    public DialogDismissListener(SmartReviewManager task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.task.logFeedbackPrompt();
    }
}
