/*
 * Disposes a popup layout by calling its c method, clearing its view-tree lifecycle owner, and
 * then removing it immediately through its o field.
 */
package talnolor;

import androidx.compose.ui.window.PopupLayout;

public final class PopupLayoutDisposable implements DisposableResult {
   public final PopupLayout popupLayout;

   public PopupLayoutDisposable(PopupLayout popupLayout) {
      this.popupLayout = popupLayout;
   }

   @Override
   public final void dispose() {
      PopupLayout layout = this.popupLayout;
      layout.c();
      ViewTreeOwners.setLifecycleOwner(layout, null);
      layout.o.removeViewImmediate(layout);
   }
}
