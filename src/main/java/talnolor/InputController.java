package talnolor;

/** Validates an input and reports its state to {@link #listener}. */
public class InputController {
    public Listener listener;

    public interface Listener {
        void onStateChanged(InputValidation state);
    }
}
