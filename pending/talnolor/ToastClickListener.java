package talnolor;

import android.content.Context;

public final class ToastClickListener implements Callback {
   public final Context context;

   public ToastClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final Object invoke() {
      // Shows a fixed test message on each click.
      ToastUtils.show(this.context, "Button clicked!");
      return Unit.INSTANCE;
   }
}
