/*
 * Room statement that sets schedule_requested_at on one workspec row; binding 1 is the time value
 * and binding 2 the row id.
 */
package talnolor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateScheduleQuery extends SharedSQLiteStatement {
    public UpdateScheduleQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
    }
}
