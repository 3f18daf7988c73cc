/*
 * Room migration, for caller-chosen start and end versions, that adds a nullable TEXT column
 * trace_tag to WorkSpec, so existing rows get NULL.
 */
package talnolor;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class AddTraceTagMigration extends Migration {
   public AddTraceTagMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SQLiteConnection connection) {
      SQLite.execSQL(connection, "ALTER TABLE `WorkSpec` ADD COLUMN `trace_tag` TEXT DEFAULT NULL");
   }
}
