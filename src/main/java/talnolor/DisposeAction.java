/*
 * Closes the controller found for the given tariff details fragment when invoked, and returns Unit
 * so it can serve as a Kotlin no-argument callback.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisposeAction implements Function0 {
    public final TariffDetailsFragment owner;

    public DisposeAction(TariffDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        TariffDetailsFragment owner = this.owner;
        FragmentUtils.controllerOf(owner).close();
        return Unit.INSTANCE;
    }
}
