package talnolor;

public final class SynchronizedCallback implements Runnable
{
    public final CompletedTask item;
    public final TaskCallbackHolder owner;

    public SynchronizedCallback(TaskCallbackHolder owner, CompletedTask item)
    {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // The listener runs while holding the owner's lock, so it must not block on work that
        // needs the same lock.
        synchronized (owner.lock)
        {
            owner.listener.onComplete(item);
        }
    }
}
