/*
 * Keeps one value per thread: the main thread reads and writes a plain field directly, and every
 * other thread gets its own slot in a table held by an atomic reference and replaced when a thread
 * is added.
 */
package talnolor;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

public final class ThreadAwareHolder<T> {
    public T value;
    public final AtomicReference<ThreadSlots> slots = new AtomicReference<>(EmptySlots.INSTANCE);
    public final Object lock = new Object();

    // the main thread uses the plain field, other threads a slot of their own
    public final T getValue() {
        long threadId = ThreadIds.current();
        if (threadId == MainThread.id) {
            return this.value;
        }
        ThreadSlots current = this.slots.get();
        int index = current.indexOf(threadId);
        // Reads take no lock, and a non-main thread that has never set a value gets null.
        if (index >= 0) {
            return (T) current.values[index];
        }
        return null;
    }

    public final void setValue(T t) {
        long threadId = ThreadIds.current();
        if (threadId == MainThread.id) {
            this.value = t;
            return;
        }
        // Writers from non-main threads take the lock, so two threads adding slots at once cannot
        // overwrite each other's new table.
        synchronized (this.lock) {
            ThreadSlots current = this.slots.get();
            int index = current.indexOf(threadId);
            if (index >= 0) {
                // An existing slot is updated in place, while a new thread gets a table built by
                // with that is then published through the reference.
                current.values[index] = t;
            } else {
                this.slots.set(current.with(threadId, t));
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}
