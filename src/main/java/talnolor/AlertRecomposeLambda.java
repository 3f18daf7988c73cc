/*
 * Captures every argument of one AlertComposables.Alert call so that the call can be repeated with
 * a new Composer. invoke ignores its second argument and sets the lowest bit of the saved changed
 * flags. It passes them through ChangedBits.updateChangedFlags and calls Alert with the stored
 * values and the saved defaults mask, returning Unit.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertRecomposeLambda implements Function2 {
   public final Painter $icon;
   public final ButtonItem $primaryButton;
   public final String $support;
   public final String $supportIcon;
   public final String $text;
   public final AlertLevel $type;
   public final Modifier $url;
   public final ButtonItem $urlButton;
   public final ButtonItem $urlButtonSecondary;
   public final int $$changed;
   public final int $$default;

   public AlertRecomposeLambda(Modifier url, String text, String support, String supportIcon, Painter icon, AlertLevel type, ButtonItem primaryButton, ButtonItem urlButton, ButtonItem urlButtonSecondary, int changed, int defaults) {
      this.$url = url;
      this.$text = text;
      this.$support = support;
      this.$supportIcon = supportIcon;
      this.$icon = icon;
      this.$type = type;
      this.$primaryButton = primaryButton;
      this.$urlButton = urlButton;
      this.$urlButtonSecondary = urlButtonSecondary;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      // The stored changed mask is never altered, so every invocation derives fresh flags from the
      // same saved bits.
      int flags = ChangedBits.updateChangedFlags(this.$$changed | 1);
      AlertComposables.Alert(this.$url, this.$text, this.$support, this.$supportIcon, this.$icon, this.$type, this.$primaryButton, this.$urlButton, this.$urlButtonSecondary, currentComposer, flags, this.$$default);
      return Unit.INSTANCE;
   }
}
