package talnolor;

/** Presents a connected client that may be signed out; its {@link #state} holds the client's logger. */
public class SignOutPresenter {
    public final SignOutPresenterState state;

    public SignOutPresenter(SignOutPresenterState state) {
        this.state = state;
    }
}
