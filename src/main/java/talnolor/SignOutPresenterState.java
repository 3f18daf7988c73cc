package talnolor;

/** The state of a {@link SignOutPresenter}: the {@link #logger} of its client. */
public class SignOutPresenterState {
    /** Logs the client's debug messages; its class name names the client in them. */
    public interface Logger {
        void logDebug(String message);
    }

    public final Logger logger;

    public SignOutPresenterState(Logger logger) {
        this.logger = logger;
    }
}
