/*
 * Closeable store for persisted transport events. It counts and deletes events; checks, lists and
 * inserts transport contexts; loads events per context; and updates a stored time for a context.
 */
package talnolor;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import java.io.Closeable;

public interface EventStore extends Closeable {
    int count();

    void delete(Iterable<PersistedEvent> iterable);

    void deleteAll(Iterable<PersistedEvent> iterable);

    boolean contains(TransportContext eventKey);

    Iterable<TransportContext> getAll();

    long insert(TransportContext eventEntity);

    Iterable findByKey(TransportContext eventKey);

    PersistedEvent loadEvent(TransportContext eventKey, EventInternal loadMode);

    void updateTime(long timestamp, TransportContext eventKey);
}
