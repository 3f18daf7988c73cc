package talnolor;

/**
 * Callbacks for going back from, finishing, or cancelling a screen.
 */
public interface ScreenActions {
   void onBack();

   void onDone();

   void onCancel();
}
