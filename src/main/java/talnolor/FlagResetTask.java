/*
 * Runnable that sets the owner's flag state to false unless keepFlag is true at the moment it
 * runs.
 */
package talnolor;

public final class FlagResetTask implements Runnable {
    public final FlagOwner owner;

    public FlagResetTask(FlagOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FlagOwner owner = this.owner;
        if (!owner.keepFlag) {
            owner.flagState.setValue(Boolean.FALSE);
        }
    }
}
