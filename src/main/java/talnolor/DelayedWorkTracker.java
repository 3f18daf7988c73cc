/*
 * Holds a work scheduler, a runnable scheduler used as a timer and a clock, plus a pending map
 * that starts empty. The static block calls Logger.tagWithPrefix with this class's tag name, and
 * DEFAULT_ID is fixed at 0.
 */
package talnolor;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public final Scheduler scheduler;
    public final RunnableScheduler timer;
    public final Clock clock;
    public final HashMap pending;
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler, RunnableScheduler timer, Clock clock) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
