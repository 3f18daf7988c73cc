package talnolor;

import java.util.HashMap;

/**
 * Delayed work is tracked in the pending map, which starts empty for each tracker.
 */
public final class DelayedWorkTracker {
    public final WorkScheduler scheduler;
    public final DelayedRunner timer;
    public final WorkClock clock;
    public final HashMap pending;
    public static final int DEFAULT_ID;

    static {
        // The logger tag is set up once, when the class loads.
        DEFAULT_ID = 0;
        Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler scheduler, DelayedRunner timer, WorkClock clock) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.clock = clock;
        this.pending = new HashMap<>();
    }
}
