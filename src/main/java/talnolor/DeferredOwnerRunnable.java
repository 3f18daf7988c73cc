/*
 * Runnable that calls owner.refresh(true) on whatever thread runs it, so the refresh can be queued
 * for later.
 */
package talnolor;

public final class DeferredOwnerRunnable implements Runnable {
    public final DeferredOwner owner;

    public DeferredOwnerRunnable(DeferredOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.refresh(true);
    }
}
