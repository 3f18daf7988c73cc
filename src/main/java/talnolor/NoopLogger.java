/*
 * Stands in where a Logger2 is needed but nothing should be logged: every isXxxEnabled check and
 * isLoggable, for any level, return false, and trace and debug drop their message.
 */
package talnolor;

/**
 * A logger that logs nothing: every level is disabled and messages are dropped.
 */
public final class NoopLogger implements Logger2 {
    /**
     * The only instance, since the constructor is private; callers share it.
     */
    public static final NoopLogger INSTANCE = new NoopLogger();

    private NoopLogger() {
    }

    @Override
    public boolean isTraceEnabled() {
        return false;
    }

    @Override
    public void trace(String message) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void debug(String message) {
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isLoggable(int level) {
        return false;
    }
}
