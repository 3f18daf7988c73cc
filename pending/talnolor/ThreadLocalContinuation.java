/*
 * Coroutine continuation that saves thread-context state in a thread-local and restores it when
 * the coroutine resumes or completes. The constructor adds UndispatchedMarker to the context if it
 * is missing. Unless the delegate's dispatcher is a TaskDispatcher, the constructor also captures
 * the current thread-context value and stores it. afterResume first restores any saved state, then
 * resumes the delegate inside the delegate's own context, and restores the previous context
 * afterward.
 */
package talnolor;

public final class ThreadLocalContinuation<T> extends ScopedCoroutine<T> {
    /**
     * Becomes true on the first setThreadLocal and is never set back to false. After that, the
     * checks below depend only on whether the current thread's holder still has a value.
     */
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal<LabeledValue<ExecutionContext, Object>> contextHolder = new ThreadLocal<>();

    public ThreadLocalContinuation(Resumable continuation, ExecutionContext coroutineContext) {
        super(continuation, coroutineContext.get(UndispatchedMarker.INSTANCE) == null ? coroutineContext.plus(UndispatchedMarker.INSTANCE) : coroutineContext);
        if (continuation.getContext().get(DispatchInterceptor.Key.INSTANCE) instanceof TaskDispatcher) {
            return;
        }
        // Updating and then immediately restoring yields the value in effect before this
        // coroutine, which is saved for restoring later.
        Object oldValue = ThreadContextUtils.updateThreadContext(coroutineContext, null);
        ThreadContextUtils.restoreThreadContext(coroutineContext, oldValue);
        setThreadLocal(coroutineContext, oldValue);
    }

    @Override
    public final void afterCompletionCleanup() {
        restoreThreadLocal();
    }

    public final boolean isLocalCleared() {
        // True only when state was saved at some point but this thread's holder is already empty.
        // The holder is cleared either way, and the negation is returned.
        boolean local = this.threadLocalIsSet && this.contextHolder.get() == null;
        this.contextHolder.remove();
        return !local;
    }

    public final void restoreThreadLocal() {
        if (this.threadLocalIsSet) {
            LabeledValue<ExecutionContext, Object> labeledValue = this.contextHolder.get();
            if (labeledValue != null) {
                ThreadContextUtils.restoreThreadContext(labeledValue.label, labeledValue.value);
            }
            this.contextHolder.remove();
        }
    }

    public final void setThreadLocal(ExecutionContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new LabeledValue<>(coroutineContext, obj));
    }

    @Override
    public final void afterResume(Object obj) {
        ThreadLocalContinuation<?> undispatched;
        restoreThreadLocal();
        Object state = ResultStates.toState(obj);
        Resumable<T> continuation = this.delegate;
        ExecutionContext context = continuation.getContext();
        Object oldValue = ThreadContextUtils.updateThreadContext(context, null);
        // NO_ELEMENTS means the context has no thread-context elements, so there is no
        // undispatched completion to track.
        if (oldValue != ThreadContextUtils.NO_ELEMENTS) {
            undispatched = CoroutineContextUtils.updateUndispatchedCompletion(continuation, context, oldValue);
        } else {
            undispatched = null;
        }
        try {
            continuation.resumeWith(state);
            UnitValue unit = UnitValue.INSTANCE;
        } finally {
            // The previous context is restored unless the undispatched continuation had saved
            // state whose holder was already emptied on this thread.
            if (undispatched == null || undispatched.isLocalCleared()) {
                ThreadContextUtils.restoreThreadContext(context, oldValue);
            }
        }
    }
}
