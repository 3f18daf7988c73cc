package talnolor;

public final class InlineMessageRecomposeLambda implements Function2 {
   public final Callback $content;
   public final boolean $enabled;
   public final Icon2 $icon;
   public final MessageIconStyle $iconStyle;
   public final androidx.compose.ui.d $modifier;
   public final String $text;
   public final MessageVariant $variant;
   public final int $$changed;
   public final int $$default;

   public InlineMessageRecomposeLambda(androidx.compose.ui.d modifier, MessageIconStyle iconStyle, String text, Icon2 icon, MessageVariant variant, boolean enabled, Callback content, int changed, int defaults) {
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
      // Or-ing 1 forces a re-read on recomposition, while the defaults mask is kept as given.
      int flags = ChangedBits.updateChangedFlags(this.$$changed | 1);
      InlineMessages.InlineMessage(this.$modifier, this.$iconStyle, this.$text, this.$icon, this.$variant, this.$enabled, this.$content, currentComposer, flags, this.$$default);
      return Unit.INSTANCE;
   }
}
