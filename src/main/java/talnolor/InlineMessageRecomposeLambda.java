/*
 * Captures all arguments of one InlineMessages.InlineMessage call so that it can be rerun with a
 * new Composer. invoke ignores its second argument and sets the lowest bit of the saved changed
 * mask. It runs that mask through ChangedBits.updateChangedFlags and calls InlineMessage with the
 * stored values and the saved defaults mask. Because the stored masks never change, every rerun
 * starts from the same bits, and every call returns Unit.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InlineMessageRecomposeLambda implements Function2 {
   public final Function0 $content;
   public final boolean $enabled;
   public final Painter $icon;
   public final MessageIconStyle $iconStyle;
   public final Modifier $modifier;
   public final String $text;
   public final MessageBoxVariant $variant;
   public final int $$changed;
   public final int $$default;

   public InlineMessageRecomposeLambda(Modifier modifier, MessageIconStyle iconStyle, String text, Painter icon, MessageBoxVariant variant, boolean enabled, Function0 content, int changed, int defaults) {
      this.$modifier = modifier;
      this.$iconStyle = iconStyle;
      this.$text = text;
      this.$icon = icon;
      this.$variant = variant;
      this.$enabled = enabled;
      this.$content = content;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer currentComposer = (Composer)composer;
      int flags = ChangedBits.updateChangedFlags(this.$$changed | 1);
      InlineMessages.InlineMessage(this.$modifier, this.$iconStyle, this.$text, this.$icon, this.$variant, this.$enabled, this.$content, currentComposer, flags, this.$$default);
      return Unit.INSTANCE;
   }
}
