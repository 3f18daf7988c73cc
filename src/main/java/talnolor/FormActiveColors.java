/*
 * Value object holding four colors, each packed in a long: background, contentDefault,
 * contentMuted and border. Equality and the text form go through ColorValues helpers, while the
 * hash mixes the raw long hashes.
 */
package talnolor;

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
         // Fields are compared in declaration order with ColorValues.equal, and the first mismatch
         // returns false without checking the rest.
         if (!ColorValues.equal(this.background, otherBackground)) {
            return false;
         } else if (!ColorValues.equal(this.contentDefault, other.contentDefault)) {
            return false;
         } else if (!ColorValues.equal(this.contentMuted, other.contentMuted)) {
            return false;
         } else {
            return ColorValues.equal(this.border, other.border);
         }
      }
   }

   @Override
   public final int hashCode() {
      int seed = ColorValues.MARKER;
      // The hashes of the first three fields are folded through HashCombiner.combineHash with 31,
      // starting from background's hash times 31; border's hash is then added without a further
      // multiply.
      int hash = HashCombiner.combineHash(HashCombiner.combineHash(Long.hashCode(this.background) * 31, Long.hashCode(this.contentDefault), 31), Long.hashCode(this.contentMuted), 31);
      return Long.hashCode(this.border) + hash;
   }

   @Override
   public final String toString() {
      // Each color is rendered by ColorValues.format before the pieces are joined into the
      // labelled string.
      String backgroundText = ColorValues.format(this.background);
      String contentDefaultText = ColorValues.format(this.contentDefault);
      String contentMutedText = ColorValues.format(this.contentMuted);
      String borderText = ColorValues.format(this.border);
      return "DesignSystemGlobalColorsFormActive(background=" + backgroundText + ", contentDefault=" + contentDefaultText
            + ", contentMuted=" + contentMutedText + ", border=" + borderText + ")";
   }
}
