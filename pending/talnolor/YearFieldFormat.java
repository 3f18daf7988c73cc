/*
 * Describes a year field with a fixed base year of 2000 and a two-digit flag, and equality and
 * hashing use only those two values. With twoDigits true the hash is 31 * 2000 +
 * Boolean.hashCode(true) = 62000 + 1231 = 63231.
 */
package talnolor;

public final class YearFieldFormat extends DateFieldFormat<DateComponents> {
   public final int baseYear;
   public final boolean twoDigits;

   public YearFieldFormat(boolean twoDigits) {
      super(DateFields.year);
      this.baseYear = 2000;
      this.twoDigits = twoDigits;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof YearFieldFormat) {
         YearFieldFormat format = (YearFieldFormat)other;
         if (this.baseYear == format.baseYear && this.twoDigits == format.twoDigits) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int yearHash = Integer.hashCode(this.baseYear);
      int flagHash = Boolean.hashCode(this.twoDigits);
      return 31 * yearHash + flagHash;
   }
}
