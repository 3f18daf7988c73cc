package talnolor;

import java.util.Comparator;

public final class VariableIdComparator implements Comparator {

   @Override
   public int compare(Object obj1, Object obj2) {
      Variable v1 = (Variable) obj1;
      Variable v2 = (Variable) obj2;
      // Subtracting ids can overflow for extreme values, so ids are assumed to be small
      // non-negative numbers.
      return v1.id - v2.id;
   }
}
