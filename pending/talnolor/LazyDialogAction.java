package talnolor;

public final class LazyDialogAction implements Callback
{
    public final ConnectionFilterOptionsFragment owner;

    public LazyDialogAction(ConnectionFilterOptionsFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object invoke()
    {
        final var owner = this.owner;
        // Fails at once if the owner is null.
        owner.getClass();
        FragmentUtils.getNavigation(owner).back();
        return Unit.INSTANCE;
    }
}
