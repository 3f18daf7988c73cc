/*
 * Hands callback to the scheduler's c.I1 together with an absolute time, scheduler.g.a() plus
 * delayMillis; p() itself returns null.
 */
package talnolor;

public final class DelayedSchedule implements s5c.a {
    public final long delayMillis;
    public final uu callback;
    public final x6d scheduler;

    public DelayedSchedule(x6d scheduler, uu callback, long delayMillis) {
        this.scheduler = scheduler;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public final Object p() {
        this.scheduler.c.I1(this.scheduler.g.a() + this.delayMillis, this.callback);
        return null;
    }
}
