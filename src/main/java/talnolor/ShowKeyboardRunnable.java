/*
 * Runnable that asks the InputMethodManager, the "input_method" system service, to show the soft
 * keyboard for the stored view with no flags.
 */
package talnolor;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardRunnable implements Runnable {
   public final View view;

   public ShowKeyboardRunnable(View view) {
      this.view = view;
   }

   @Override
   public final void run() {
      View view = this.view;
      ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
   }
}
