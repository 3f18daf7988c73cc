package talnolor;

/**
 * Immutable holder of four packed color values; equality and hashing use all four fields.
 */
public final class FormActiveColors {
   public final long background;
   public final long contentDefault;
   public final long contentMuted;
   public final long border;

   public FormActiveColors(long background, long contentDefault, long contentMuted, long border) {
      this.background = background;
      this.contentDefault = contentDefault;
      this.contentMuted = contentMuted;
      this.border = border;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof FormActiveColors)) {
         return false;
      } else {
         FormActiveColors other = (FormActiveColors)o;
         long otherBackground = other.background;
         if (!ColorValue.equalsValue(this.background, otherBackground)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentDefault, other.contentDefault)) {
            return false;
         } else if (!ColorValue.equalsValue(this.contentMuted, other.contentMuted)) {
            return false;
         } else {
            return ColorValue.equalsValue(this.border, other.border);
         }
      }
   }

   @Override
   public final int hashCode() {
      int seed = ColorValue.hashSeed;
      // Folds the first three colors with multiplier 31 before adding the border's hash, so field
      // order affects the result.
      int hash = HashCombiner.combine(HashCombiner.combine(Long.hashCode(this.background) * 31, 31, this.contentDefault), 31, this.contentMuted);
      return Long.hashCode(this.border) + hash;
   }

   @Override
   public final String toString() {
      String backgroundText = ColorValue.toText(this.background);
      String contentDefaultText = ColorValue.toText(this.contentDefault);
      String contentMutedText = ColorValue.toText(this.contentMuted);
      String borderText = ColorValue.toText(this.border);
      return TextJoiner.finish(TextBuilder.start("DesignSystemGlobalColorsFormActive(background=", backgroundText, ", contentDefault=", contentDefaultText,
            ", contentMuted="), contentMutedText, ", border=", borderText, ")");
   }
}
