/*
 * Holds the arguments of one ButtonConfigViews.render call so the call can be replayed later as a
 * two-argument function that takes a Composer and a changed mask.
 */
package talnolor;

import androidx.compose.runtime.Composer;

public final class ComposableRenderer implements Function2 {
   public final ButtonConfig state;
   public final androidx.compose.ui.d modifier;
   public final ComposableLambda style;
   public final int changedFlags;

   public ComposableRenderer(ButtonConfig state, androidx.compose.ui.d modifier, ComposableLambda style, int changedFlags) {
      this.state = state;
      this.modifier = modifier;
      this.style = style;
      this.changedFlags = changedFlags;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      ((Integer)changed).intValue();
      ComposableLambda style = this.style;
      // The changed argument passed in is ignored. The stored flags get bit 1 set before they go
      // through updateChangedFlags.
      ButtonConfigViews.render(this.state, this.modifier, style, (Composer)composer, ChangedBits.updateChangedFlags(this.changedFlags | 1));
      return Unit.INSTANCE;
   }
}
