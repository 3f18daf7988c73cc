/*
 * Room shared statement that removes every row of WorkProgress; the superclass reuses its compiled
 * statement between executions.
 */
package talnolor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteWorkProgressQuery extends SharedSQLiteStatement {
   public DeleteWorkProgressQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM WorkProgress";
   }
}
