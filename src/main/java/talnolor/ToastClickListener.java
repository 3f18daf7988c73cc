/*
 * Shows a fixed "Button clicked!" toast in the stored context and returns Unit.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToastClickListener implements Function0 {
   public final Context context;

   public ToastClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final Object invoke() {
      ToastUtils.show(this.context, "Button clicked!");
      return Unit.INSTANCE;
   }
}
