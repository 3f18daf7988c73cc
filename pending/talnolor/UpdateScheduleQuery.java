package talnolor;

/**
 * The first placeholder is the time and the second is the row id.
 */
public final class UpdateScheduleQuery extends SqlQuery {
    public UpdateScheduleQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
    }
}
