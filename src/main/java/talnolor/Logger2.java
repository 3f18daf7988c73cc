package talnolor;

/**
 * A logger: whether each level is enabled, and trace and debug messages.
 * {@link DelegatingLogger} hands the calls on to its delegate.
 */
public interface Logger2 {
    /** The levels of a log event, from the lowest. */
    int TRACE = 0;
    int DEBUG = 10;
    int INFO = 20;
    int WARN = 30;
    int ERROR = 40;

    boolean isTraceEnabled();

    void trace(String message);

    boolean isDebugEnabled();

    void debug(String message);

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    /** Whether events of the given level (one of the constants above) are logged. */
    boolean isLoggable(int level);
}
