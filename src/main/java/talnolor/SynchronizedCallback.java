/*
 * Hands a completed task to the owner's listener while holding the owner's lock, so delivery runs
 * one at a time with any other code that takes that lock.
 */
package talnolor;

import com.google.android.gms.tasks.Task;

public final class SynchronizedCallback implements Runnable
{
    public final Task item;
    public final TaskCallbackHolder owner;

    public SynchronizedCallback(TaskCallbackHolder owner, Task item)
    {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        synchronized (owner.lock)
        {
            owner.listener.onComplete(item);
        }
    }
}
