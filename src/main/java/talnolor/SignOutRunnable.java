/*
 * Logs a debug line when run. It reads the presenter's state at that moment and writes the
 * logger's own class name followed by " disconnecting because it was signed out."
 */
package talnolor;

public final class SignOutRunnable implements Runnable {
    public final SignOutPresenter presenter;

    public SignOutRunnable(SignOutPresenter signOutPresenter) {
        this.presenter = signOutPresenter;
    }

    @Override
    public void run() {
        SignOutPresenterState state = this.presenter.state;
        String className = state.logger.getClass().getName();
        String message = className.concat(" disconnecting because it was signed out.");
        state.logger.logDebug(message);
    }
}
