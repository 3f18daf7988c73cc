package talnolor;

import androidx.lifecycle.ViewModelProvider;
import de.talnolor.data.ticketing.EntitlementMeta;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of three actions chosen by kind, with source cast to the type that action needs.
 */
public final class MultiProvider implements Function0 {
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
                ((Function0) this.source).invoke();
                return Unit.INSTANCE;
            case 1:
                return EntitlementMeta.resolve((EntitlementMeta) this.source);
            // Any kind other than 0 or 1 expects a SubscriptionsViewModel and returns a new
            // factory for its application. A source of the wrong type throws ClassCastException.
            default:
                return new ViewModelProvider.AndroidViewModelFactory(((SubscriptionsViewModel) this.source).getApplication());
        }
    }

}
