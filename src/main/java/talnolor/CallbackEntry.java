/*
 * A CallbackBase built from args, inactive and type that also holds one listener.
 */
package talnolor;

public final class CallbackEntry extends CallbackBase {
   public final CallbackBase.Listener callback;

   public CallbackEntry(CallbackBase.Listener listener, Spec[] args, boolean inactive, int type) {
      super(args, inactive, type);
      this.callback = listener;
   }
}
