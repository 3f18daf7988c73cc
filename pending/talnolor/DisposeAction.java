package talnolor;

/**
 * Callback that closes the controller of the owning tariff details fragment.
 */
public final class DisposeAction implements Callback {
    public final TariffDetailsFragment owner;

    public DisposeAction(TariffDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        TariffDetailsFragment owner = this.owner;
        FragmentUtils.controllerOf(owner).close();
        return UnitResult.INSTANCE;
    }
}
