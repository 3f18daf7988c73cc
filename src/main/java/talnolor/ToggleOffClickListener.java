/*
 * On any click, sets the owner's view model to inactive; repeated clicks leave it off.
 */
package talnolor;

import android.view.View;

public final class ToggleOffClickListener implements View.OnClickListener {
   public final MapScreenFragment2 owner;

   public ToggleOffClickListener(MapScreenFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.getViewModel().setActive(false);
   }
}
