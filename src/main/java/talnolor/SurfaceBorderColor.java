/*
 * Value object for a single border color packed in a long. Equality uses ColorValues.equal, the
 * hash is Long.hashCode of the value, and toString renders it through ColorValues.format.
 */
package talnolor;

public final class SurfaceBorderColor {
   public final long border;

   public SurfaceBorderColor(long border) {
      this.border = border;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SurfaceBorderColor)) {
         return false;
      } else {
         SurfaceBorderColor other = (SurfaceBorderColor)o;
         return ColorValues.equal(this.border, other.border);
      }
   }

   @Override
   public final int hashCode() {
      int seed = ColorValues.MARKER;
      return Long.hashCode(this.border);
   }

   @Override
   public final String toString() {
      return "DesignSystemGlobalColorsSurfaceFareLvl2SectionLvl3(border=" + ColorValues.format(this.border) + ")";
   }
}
