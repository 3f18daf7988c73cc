package talnolor;

import java.io.Closeable;

/**
 * Closeable store of events addressed by EventKey.
 */
public interface EventStore extends Closeable {
    int count();

    void delete(Iterable<EventRecord> iterable);

    void deleteAll(Iterable<EventRecord> iterable);

    boolean contains(EventKey eventKey);

    Iterable<EventEntity> getAll();

    /**
     * Returns a long that callers receive for the inserted entity.
     */
    long insert(EventEntity eventEntity);

    Iterable findByKey(EventKey eventKey);

    Event loadEvent(EventKey eventKey, LoadMode loadMode);

    /**
     * Updates the stored time for the event with that key.
     */
    void updateTime(long timestamp, EventKey eventKey);
}
