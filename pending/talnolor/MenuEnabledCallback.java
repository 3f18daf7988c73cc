package talnolor;

public final class MenuEnabledCallback implements Function1 {
   public final ConnectionOverviewScreen fragment;

   public MenuEnabledCallback(ConnectionOverviewScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean loading = (Boolean)value;
      MenuAction refreshAction = this.fragment.refreshMenuItem;
      if (refreshAction != null) {
         // The refresh action is disabled while loading. Nothing happens before the action exists.
         refreshAction.setEnabled(!loading);
      }

      return Unit.INSTANCE;
   }
}
