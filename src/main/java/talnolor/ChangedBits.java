package talnolor;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Turns the changed flags recorded for a composable call into the flags passed when the call is
 * repeated on recomposition.
 */
public final class ChangedBits {
    private ChangedBits() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
