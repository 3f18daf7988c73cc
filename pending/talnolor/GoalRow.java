/*
 * Keeps a goal row as an array of variables, each carrying a nine-slot float vector, alongside
 * GoalRowBase's constant. updateWithRow substitutes another row into this goal, merging scaled
 * vectors and adding or dropping variables through addVariable and removeVariable, which keep each
 * variable's inGoal flag current. findPivot scans the stored variables for the smallest vector,
 * compared from slot 8 down, whose leading nonzero slot is negative. One MutableCursor serves as
 * scratch for these methods and for toString, so concurrent calls on one instance would share it.
 */
package talnolor;

import java.util.Arrays;

public final class GoalRow extends GoalRowBase {
   public Variable[] variables;
   public Variable[] sortedVariables;
   public int size;
   public MutableCursor tempCursor;

   public GoalRow(Cache cache) {
      super(cache);
      this.variables = new Variable[16];
      this.sortedVariables = new Variable[16];
      this.tempCursor = new MutableCursor();
   }

   @Override
   public void updateWithRow(Solver solver, GoalRowBase goalRowBase, boolean flag) {
      // A row with no defining variable contributes nothing and leaves the goal unchanged.
      Variable variable = goalRowBase.variable;
      if (variable == null) {
         return;
      }
      GoalRowBase.Entries entries = goalRowBase.entries;
      int arraySize = entries.size();
      for (int i = 0; i < arraySize; i++) {
         Variable vari = entries.variable(i);
         float value = entries.value(i);
         this.tempCursor.variable = vari;
         // For a variable already in the goal, the scaled vector is added slot by slot, e.g. 1 + 2
         // * 0.5 = 2. Results below 0.0001 in magnitude snap to 0, and a vector that ends up all
         // zero removes the variable.
         if (vari.inGoal) {
            boolean isEmpty = true;
            for (int j = 0; j < 9; j++) {
               Variable v = this.tempCursor.variable;
               v.vector[j] = v.vector[j] + (variable.vector[j] * value);
               if (Math.abs(this.tempCursor.variable.vector[j]) < 0.0001f) {
                  this.tempCursor.variable.vector[j] = 0.0f;
               } else {
                  isEmpty = false;
               }
            }
            if (isEmpty) {
               Variable removeV = this.tempCursor.variable;
               removeVariable(removeV);
            }
         } else {
            // A variable new to the goal has its vector overwritten with the scaled vector, with
            // tiny products again snapped to 0, before it is added.
            for (int j = 0; j < 9; j++) {
               float v = variable.vector[j];
               if (v != 0.0f) {
                  float newValue = v * value;
                  if (Math.abs(newValue) < 0.0001f) {
                     newValue = 0.0f;
                  }
                  this.tempCursor.variable.vector[j] = newValue;
               } else {
                  this.tempCursor.variable.vector[j] = 0.0f;
               }
            }
            addVariable(vari);
         }
         // The constant grows by the row's constant times each entry's value, once per entry.
         this.constant += goalRowBase.constant * value;
      }
      // Finally the substituted variable itself leaves the goal.
      removeVariable(variable);
   }

   public final void addVariable(Variable variable) {
      // When the array is full it doubles, for example from 16 to 32 entries, before the store.
      if (this.size + 1 > this.variables.length) {
         Variable[] dupvar = this.variables;
         dupvar = Arrays.copyOf(dupvar, dupvar.length * 2);
         this.variables = dupvar;
         this.sortedVariables = Arrays.copyOf(dupvar, dupvar.length * 2);
      }
      this.variables[this.size] = variable;
      this.size++;
      if (this.size > 1 && this.variables[this.size - 1].id > variable.id) {
         for (int i = 0; i < this.size; i++) {
            this.sortedVariables[i] = this.variables[i];
         }
         Arrays.sort(this.sortedVariables, 0, this.size, new VariableIdComparator());
         for (int i = 0; i < this.size; i++) {
            this.variables[i] = this.sortedVariables[i];
         }
      }
      variable.inGoal = true;
      variable.addToGoal(this);
   }

   public final void removeVariable(Variable variable) {
      // Removal shifts later entries left, so their order is kept; a variable that is not present
      // is ignored and keeps its inGoal flag.
      for (int i = 0; i < this.size; i++) {
         if (this.variables[i] == variable) {
            for (int j = i; j < this.size - 1; j++) {
               this.variables[j] = this.variables[j + 1];
            }
            this.size--;
            variable.inGoal = false;
            return;
         }
      }
   }

   @Override
   public boolean isEmpty() {
      return this.size == 0;
   }

   @Override
   public Variable findPivot(boolean[] canSelect) {
      int index = -1;
      loop: for (int i = 0; i < this.size; i++) {
         Variable v = this.variables[i];
         // Variables whose id is flagged true in canSelect are passed over.
         if (!canSelect[v.id]) {
            this.tempCursor.variable = v;
            if (index == -1) {
               // The first candidate is accepted only if its highest nonzero slot is negative; a
               // vector that is all zero or has a positive leading slot is skipped.
               for (int j = 8; j >= 0; j--) {
                  float current = this.tempCursor.variable.vector[j];
                  if (current > 0.0f) {
                     continue loop;
                  }
                  if (current < 0.0f) {
                     index = i;
                     continue loop;
                  }
               }
            } else {
               Variable bestV = this.variables[index];
               // A later variable replaces the best one when, at the first slot that differs
               // scanning down from 8, its value is smaller. For example, -2 in slot 8 beats 0
               // there whatever the lower slots hold.
               for (int j = 8; j >= 0; j--) {
                  float current = this.tempCursor.variable.vector[j];
                  float best = bestV.vector[j];
                  if (current != best) {
                     if (current < best) {
                        index = i;
                     }
                     continue loop;
                  }
               }
            }
         }
      }
      if (index == -1) {
         return null;
      }
      return this.variables[index];
   }

   public String toString() {
      String result = " goal -> (" + this.constant + ") : ";
      for (int i = 0; i < this.size; i++) {
         this.tempCursor.variable = this.variables[i];
         result += this.tempCursor + " ";
      }
      return result;
   }

   public final class MutableCursor {
      public Variable variable;

      public String toString() {
         String res = "[ ";
         if (this.variable != null) {
            for (int j = 0; j < 9; j++) {
               res += this.variable.vector[j] + " ";
            }
         }
         res += "] ";
         res += this.variable;
         return res;
      }

      public MutableCursor() {
      }
   }
}
