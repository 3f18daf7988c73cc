package talnolor;

/**
 * Holds one border width value.
 */
public final class BorderWidth {
   public final float borderWidth;

   public BorderWidth(float borderWidth) {
      this.borderWidth = borderWidth;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof BorderWidth) {
            BorderWidth other = (BorderWidth)o;
            // Equality is approximate while the hash is exact, so two widths that count as equal
            // may still have different hashes.
            if (FloatUtils.approxEquals(this.borderWidth, other.borderWidth)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.borderWidth);
   }

   @Override
   public final String toString() {
      return TextFormatter.format("DesignSystemGlobalDimensionsFormSelected(borderWidth=", FloatUtils.toText(this.borderWidth), ")");
   }
}
