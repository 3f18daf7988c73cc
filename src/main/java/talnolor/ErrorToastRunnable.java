/*
 * Runnable that shows the exception as a toast, formatted by ErrorMessageFormatter against the
 * controller's context.
 */
package talnolor;

import android.content.Context;

import de.talnolor.utils.ErrorMessageFormatter;
import de.talnolor.utils.UiUtils;

public final  class ErrorToastRunnable implements Runnable {
    public final MapLocationController context;
    public final Exception exception;

    public ErrorToastRunnable(MapLocationController mapLocationController, Exception e) {
        this.context = mapLocationController;
        this.exception = e;
    }

    @Override
    public final void run() {
        Context context = this.context.context;
        // The controller's context may be null. In that case nothing is shown and the exception is
        // dropped.
        if (context != null) {
            UiUtils.showToast(context, ErrorMessageFormatter.formatErrorForOutput(context, this.exception));
        }
    }
}
