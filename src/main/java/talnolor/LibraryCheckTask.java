/*
 * Startup step that, while the LIB feature flag is on, requests LibraryInfo from FeatureFlags,
 * discards it, and finishes with Unit without suspending.
 */
package talnolor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LibraryCheckTask extends BaseStartupTask {
    public LibraryCheckTask(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final Object run(Continuation<? super Unit> continuation) {
        if (FeatureFlags.isEnabled(FeatureFlags.Kind.LIB)) {
            FeatureFlags.get(LibraryInfo.class);
        }
        return Unit.INSTANCE;
    }
}
