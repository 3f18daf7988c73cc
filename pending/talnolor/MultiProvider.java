package talnolor;

import de.talnolor.data.ticketing.EntitlementMeta;

/**
 * What invoke returns depends on kind: Unit after running the callback, a resolved entitlement, or
 * a view model factory.
 */
public final class MultiProvider implements Callback {
    public final int kind;
    public final Object source;

    public MultiProvider(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Callback) this.source).invoke();
                return Unit.INSTANCE;
            case 1:
                return EntitlementMeta.resolve((EntitlementMeta) this.source);
            default:
                return new ApplicationViewModelFactory(((SubscriptionsViewModel) this.source).getApplication());
        }
    }

}
