/*
 * Keeps the owner's submit button enabled only while the edited text is non-empty, so deleting the
 * last character disables it. The before-change and during-change callbacks do nothing.
 */
package talnolor;

import android.text.Editable;
import android.text.TextWatcher;

public final class ButtonEnablingTextWatcher implements TextWatcher {
   public final InputFormScreen owner;

   public ButtonEnablingTextWatcher(InputFormScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      this.owner.submitButton.setEnabled(editable.length() != 0);
   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
