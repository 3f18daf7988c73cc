/*
 * Orders solver variables by ascending id, returning the difference of the two ids.
 */
package talnolor;

import androidx.constraintlayout.core.SolverVariable;
import java.util.Comparator;

public final class VariableIdComparator implements Comparator {

   @Override
   public int compare(Object obj1, Object obj2) {
      SolverVariable v1 = (SolverVariable) obj1;
      SolverVariable v2 = (SolverVariable) obj2;
      return v1.id - v2.id;
   }
}
