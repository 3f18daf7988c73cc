/*
 * Mutable integer holder with value equality: two counters are equal when their counts match, and
 * the hash is the count itself. Changing count changes the hash, so a counter should not be
 * mutated while it sits in a hash-based collection. toString hands "DeltaCounter(count=", the
 * count and ')' to StringBuilderUtils.appendClosing.
 */
package talnolor;

public final class DeltaCounter {
   public int count = 0;

   public DeltaCounter() {
      this(0);
   }

   public DeltaCounter(int count) {
      this.count = count;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeltaCounter)) {
         return false;
      } else {
         return this.count == ((DeltaCounter)other).count;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.count);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DeltaCounter(count=");
      return StringBuilderUtils.appendClosing(builder, this.count, ')');
   }
}
