package talnolor;

/**
 * A log event kept while no real logger is set: its level (see {@link Logger2}), the name of the
 * logger it was logged to, the message and when it was logged.
 */
public final class LogEvent {
    public final int level;
    public final String loggerName;
    public final String message;
    public final long timeStamp;
    /** The logger that buffered it; its owner receives the event once a delegate is set. */
    public final QueueLogger logger;

    public LogEvent(int level, String loggerName, String message, long timeStamp, QueueLogger logger) {
        this.level = level;
        this.loggerName = loggerName;
        this.message = message;
        this.timeStamp = timeStamp;
        this.logger = logger;
    }
}
