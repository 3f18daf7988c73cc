/*
 * Forwards logging calls to a delegate logger that may be set later. Until the volatile delegate
 * is set, calls go to a no-op logger when disabled. Otherwise they go to a single QueueLogger,
 * created on first need, bound to this logger and the shared queue, and reused afterwards.
 * Equality and hashing use the tag alone.
 */
package talnolor;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger2 {
    public QueueLogger fallbackLogger;
    public volatile Logger2 delegate;
    public final String tag;
    public final LinkedBlockingQueue queue;
    public final boolean disabled;
    public Method logMethod;
    public java.lang.Boolean hasLogMethod;

    public DelegatingLogger(String tag, LinkedBlockingQueue queue, boolean disabled) {
        this.tag = tag;
        this.queue = queue;
        this.disabled = disabled;
    }

    public final Logger2 getDelegate() {
        // Reading the volatile field once into a local means the check and the return see the same
        // delegate.
        Logger2 actualDelegate = this.delegate;
        if (actualDelegate != null) {
            return actualDelegate;
        }
        // disabled is consulted only while no delegate is set; a delegate set later takes
        // precedence.
        if (this.disabled) {
            return NoopLogger.INSTANCE;
        }
        if (this.fallbackLogger == null) {
            QueueLogger ql = new QueueLogger();
            ql.owner = this;
            ql.queue = this.queue;
            this.fallbackLogger = ql;
        }
        return this.fallbackLogger;
    }

    public boolean isTraceEnabled() {
        boolean isTraceEnabled = getDelegate().isTraceEnabled();
        return isTraceEnabled;
    }

    public void trace(String param1) {
        getDelegate().trace(param1);
    }

    public boolean isDebugEnabled() {
        boolean isDebugEnabled = getDelegate().isDebugEnabled();
        return isDebugEnabled;
    }

    public void debug(String param1) {
        getDelegate().debug(param1);
    }

    public boolean isInfoEnabled() {
        boolean isInfoEnabled = getDelegate().isInfoEnabled();
        return isInfoEnabled;
    }

    public boolean isWarnEnabled() {
        boolean isWarnEnabled = getDelegate().isWarnEnabled();
        return isWarnEnabled;
    }

    public boolean isErrorEnabled() {
        boolean isErrorEnabled = getDelegate().isErrorEnabled();
        return isErrorEnabled;
    }

    public boolean isLoggable(int param1) {
        boolean isLoggable = getDelegate().isLoggable(param1);
        return isLoggable;
    }

    @Override
    public boolean equals(Object param1) {
        if (this == param1) {
            return true;
        } else if (param1 == null) {
            return false;
        } else if (DelegatingLogger.class != param1.getClass()) {
            return false;
        } else if (!this.tag.equals(((DelegatingLogger) param1).tag)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.tag.hashCode();
    }

    public final boolean resolveLogMethod() {
        // The lookup runs only once; its outcome stays cached in hasLogMethod even if the delegate
        // changes later.
        boolean hasLogMethod = this.hasLogMethod != null;
        if (hasLogMethod) {
            return this.hasLogMethod;
        }
        try {
            // getMethod finds only public log methods that take a LogEvent, inherited ones
            // included; when none exists, the result is recorded as false instead of thrown.
            this.logMethod = this.delegate.getClass().getMethod("log", new Class[]{LogEvent.class});
            this.hasLogMethod = Boolean.TRUE;
        } catch (NoSuchMethodException var3) {
            this.hasLogMethod = Boolean.FALSE;
        }
        return this.hasLogMethod;
    }
}
