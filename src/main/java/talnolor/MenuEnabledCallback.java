/*
 * Disables the fragment's refresh menu action while loading is true and re-enables it afterwards,
 * and does nothing when no refresh action exists. loading must not be null, because it is unboxed.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuEnabledCallback implements Function1<Boolean, Unit> {
   public final ConnectionOverviewScreen fragment;

   public MenuEnabledCallback(ConnectionOverviewScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Unit invoke(Boolean loading) {
      MenuAction refreshAction = this.fragment.getRefreshMenuItem();
      if (refreshAction != null) {
         refreshAction.setEnabled(!loading);
      }

      return Unit.INSTANCE;
   }
}
