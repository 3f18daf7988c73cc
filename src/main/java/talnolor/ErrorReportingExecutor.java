package talnolor;

/** An executor that reports the exceptions of its tasks to {@link #onError}. */
public abstract class ErrorReportingExecutor {
    public abstract void onError(Exception e);

    public static final class Task {
        public final ErrorReportingExecutor this$0;

        public Task(ErrorReportingExecutor owner) {
            this.this$0 = owner;
        }
    }
}
