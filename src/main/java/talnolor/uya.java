/*
 * Lazy value whose initializer d runs outside any lock. The first result to be stored in e through
 * the atomic updater f wins. Concurrent callers may each run d, but only one result is stored, and
 * every caller returns that stored value.
 */
package talnolor;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.UNINITIALIZED_VALUE;

public final class uya<T> implements Lazy<T>, Serializable {
    // Looks up the field "e" by name
    public static final AtomicReferenceFieldUpdater<uya, Object> f = AtomicReferenceFieldUpdater.newUpdater(uya.class, Object.class, "e");
    /**
     * Cleared once a value is stored, dropping the initializer and whatever it captured.
     */
    public volatile Function0<? extends T> d;
    public volatile Object e;

    public uya() {
        throw null;
    }

    public uya(int i) {
    }

    @Override
    public final boolean isInitialized() {
        return this.e != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final T getValue() {
        Object value = this.e;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (value != uninitialized) {
            return (T) value;
        }
        Function0<? extends T> initializer = this.d;
        if (initializer != null) {
            T newValue = initializer.invoke();
            AtomicReferenceFieldUpdater updater = uya.f;
            do {
                // The loop ends when another thread has already stored a value; it retries only
                // while e still holds the uninitialized marker.
                if (updater.compareAndSet(this, uninitialized, newValue)) {
                    this.d = null;
                    return newValue;
                }
            } while (updater.get(this) == uninitialized);
        }
        // Reached when d was null or another thread won, so the stored value is returned.
        return (T) this.e;
    }

    @Override
    public final String toString() {
        // Never starts initialization; an uninitialized value prints the fixed message.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
