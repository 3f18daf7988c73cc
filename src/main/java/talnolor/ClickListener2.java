/*
 * Click listener that ignores the clicked view and hands the owner's target to
 * ClickDispatcher.dispatch.
 */
package talnolor;

import android.view.View;

public final class ClickListener2 implements View.OnClickListener {
   public final ClickOwner owner;

   public ClickListener2(ClickOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      ClickDispatcher.dispatch(this.owner.target);
   }
}
