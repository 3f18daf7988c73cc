/*
 * When invoked, navigates the filter options fragment back and returns Unit.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LazyDialogAction implements Function0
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
        // Throws a NullPointerException straight away if the owner is null.
        owner.getClass();
        FragmentUtils.getNavigation(owner).navigateBack();
        return Unit.INSTANCE;
    }
}
