/*
 * Formats a fare's time off the caller's thread. The formatter, scope and fare are read from the
 * task only when call runs, so changes made to the task before then are used. The countdown flag
 * selects getFormattedCountdown over getFormattedTime, and the extended flag is passed through as
 * the last argument.
 */
package talnolor;

import java.util.concurrent.Callable;

import de.talnolor.model.TariffFare;
import kotlinx.datetime.LocalDate;

public final class FormattedTimeCallable implements Callable {
    public final TimeFormatTask task;
    public final boolean countdown;
    public final boolean extended;

    public FormattedTimeCallable(TimeFormatTask timeFormatTask, boolean z, boolean z2) {
        this.task = timeFormatTask;
        this.countdown = z;
        this.extended = z2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        TimeFormatTask timeFormatTask = this.task;
        LocalDate requestScope = timeFormatTask.scope;
        // Both flags are fixed at construction, unlike the task fields read just above.
        boolean z = this.countdown;
        boolean z2 = this.extended;
        TariffFare tariffFare = timeFormatTask.fare;
        if (z) {
            return timeFormatTask.formatter.getFormattedCountdown(tariffFare, requestScope, z2);
        }
        return timeFormatTask.formatter.getFormattedTime(tariffFare, requestScope, z2);
    }
}
