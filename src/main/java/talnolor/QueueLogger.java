package talnolor;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The logger that {@link DelegatingLogger} uses until its delegate is set: every level is enabled
 * and each message is put into the queue as a {@link LogEvent}, to be replayed later.
 */
public final class QueueLogger implements Logger2 {
    /** The logger whose events this one buffers; its tag names the events. */
    public DelegatingLogger owner;
    public LinkedBlockingQueue queue;

    @SuppressWarnings("unchecked")
    private void record(int level, String message) {
        LogEvent event = new LogEvent(level, this.owner != null ? this.owner.tag : null, message, System.currentTimeMillis(), this);
        if (this.queue != null) {
            this.queue.add(event);
        }
    }

    @Override
    public boolean isTraceEnabled() {
        return true;
    }

    @Override
    public void trace(String message) {
        record(TRACE, message);
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String message) {
        record(DEBUG, message);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public boolean isLoggable(int level) {
        return true;
    }
}
