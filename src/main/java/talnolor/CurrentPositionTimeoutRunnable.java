/*
 * Timeout task for a position lookup. When run, it shows an alert with a timeout message and an OK
 * button, unless a position has already arrived or the resolver has stopped.
 */
package talnolor;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.common.R;
import de.talnolor.utils.CurrentPositionResolver;

public final class CurrentPositionTimeoutRunnable implements Runnable {
    public final CurrentPositionResolver resolver;

    public CurrentPositionTimeoutRunnable(CurrentPositionResolver currentPositionResolver) {
        this.resolver = currentPositionResolver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CurrentPositionResolver resolver = this.resolver;
        // Either condition means the timeout no longer applies, so a late run after a position has
        // arrived shows nothing.
        if (resolver.positionReceived || !resolver.running) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(resolver.context);
        builder.setMessage(R.string.haf_error_current_position_timeout);
        builder.setPositiveButton(R.string.haf_ok, null);
        builder.show();
    }
}
