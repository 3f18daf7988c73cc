package talnolor;

/**
 * Adds a nullable trace_tag column; existing rows get NULL.
 */
public final class AddTraceTagMigration extends SchemaMigration {
   public AddTraceTagMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(SqlConnection connection) {
      connection.execute("ALTER TABLE `WorkSpec` ADD COLUMN `trace_tag` TEXT DEFAULT NULL");
   }
}
