package talnolor;

/**
 * Runs when the coroutine or job it is registered with is cancelled; the argument is the cause.
 */
public interface CancelHandler {
    void onCancel(Throwable cause);
}
