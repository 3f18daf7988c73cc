package talnolor;

/**
 * Deletes every row in WorkProgress.
 */
public final class DeleteWorkProgressQuery extends SqlQuery {
   public DeleteWorkProgressQuery(DatabaseHandle database) {
      super(database);
   }

   @Override
   public final String createSql() {
      return "DELETE FROM WorkProgress";
   }
}
