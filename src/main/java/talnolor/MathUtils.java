/*
 * Holds a fixed six-entry int array and two static int helpers: (hash + base) * multiplier, and a
 * decrement that throws on zero.
 */
package talnolor;

public final class MathUtils {
   public static final int[] sequence;

   static {
      sequence = new int[]{1, 2, 3, 4, 5, 6};
   }

   public static int combineHash(int base, int multiplier, HashableValue value) {
      return (value.hashCode() + base) * multiplier;
   }

   public static int decrementIndex(int index) {
      if (index != 0) {
         return index - 1;
      } else {
         throw null;
      }
   }
}
