/*
 * Atomic copy counter for shared segments: addCopy and acquire increment it, removeCopy decrements
 * it, and the segment counts as shared while the count is above zero.
 */
package talnolor;

import kotlinx.io.SegmentCopyTracker;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SharedCounter extends SegmentCopyTracker implements SharedToken {
    /**
     * Updates the volatile field a atomically; the field name given here must match its
     * declaration.
     */
    public static final AtomicIntegerFieldUpdater<SharedCounter> UPDATER = AtomicIntegerFieldUpdater.newUpdater(SharedCounter.class, "a");
    public volatile int a;

    @Override
    public final void addCopy() {
        UPDATER.incrementAndGet(this);
    }

    @Override
    public final void acquire() {
        addCopy();
    }

    @Override
    public final boolean isShared() {
        return getShared();
    }

    @Override
    public final boolean getShared() {
        return this.a > 0;
    }

    @Override
    public final boolean removeCopy() {
        // Returns false at once when no copies are recorded.
        if (this.a == 0) {
            return false;
        }
        int decrementAndGet = UPDATER.decrementAndGet(this);
        if (decrementAndGet >= 0) {
            return true;
        }
        // If a racing call already brought the count to 0, the decrement gives -1, the field is
        // reset to 0 and false is returned; for example, when two callers both see 1, one gets 0
        // and true, the other -1 and false.
        if (decrementAndGet == -1) {
            this.a = 0;
            return false;
        }
        // The message shows the count as it was before this decrement.
        String message = "Shared copies count is negative: " + (decrementAndGet + 1);
        throw new IllegalStateException(message.toString());
    }
}
