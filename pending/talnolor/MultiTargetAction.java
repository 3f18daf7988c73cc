package talnolor;

import de.talnolor.data.ticketing.EntitlementMeta;

public final class MultiTargetAction implements Callback {
    public final int kind;
    public final Object target;

    public MultiTargetAction(int n, Object target) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int n = this.kind;
        if (n == 0) {
            return EntitlementMeta.createLazyValue((EntitlementMeta)this.target);
        }
        if (n == 1) {
            ((CyclingStateHolder)this.target).cycle();
            return Unit.INSTANCE;
        }
        return new ApplicationScopeHelper(((SubscriptionsViewModel)this.target).getApplication(), ViewModelScopes.scopeOf((SubscriptionsViewModel)this.target));
    }
}
