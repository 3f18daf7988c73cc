/*
 * Room migration that adds the required_network_request BLOB column to WorkSpec.
 */
package talnolor;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final  class MigrationAddRequiredNetworkRequest extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // NOT NULL needs a DEFAULT when altering a table with rows, so existing rows receive that
        // default.
        db.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN `required_network_request` BLOB NOT NULL DEFAULT x''");
    }

    public MigrationAddRequiredNetworkRequest(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
