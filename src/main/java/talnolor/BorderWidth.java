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
            // Equality is exact, matching the hash, so two widths that count as equal
            // always have the same hash.
            if (Float.compare(this.borderWidth, other.borderWidth) == 0) {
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
