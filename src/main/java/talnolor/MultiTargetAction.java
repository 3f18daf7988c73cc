/*
 * Runs one of three actions chosen by kind. Kind 0 makes the lazy value for an EntitlementMeta.
 * Kind 1 advances a CyclingStateHolder and returns Unit. Any other kind builds an
 * ApplicationScopeHelper from a SubscriptionsViewModel's application and its view-model scope.
 */
package talnolor;

import androidx.lifecycle.ViewModelKt;
import de.talnolor.data.ticketing.EntitlementMeta;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiTargetAction implements Function0 {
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
            ((CyclingStateHolder)this.target).advance();
            return Unit.INSTANCE;
        }
        // Work started in the view-model scope is cancelled when the view model is cleared.
        return new ApplicationScopeHelper(((SubscriptionsViewModel)this.target).getApplication(), ViewModelKt.getViewModelScope((SubscriptionsViewModel)this.target));
    }
}
