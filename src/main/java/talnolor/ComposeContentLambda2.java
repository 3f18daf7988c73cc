/*
 * Compose content lambda that renders the QR scanner settings section. It passes in a callback
 * that is remembered across recompositions and rebuilt only when composeView changes.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda2 implements Function2 {
    public final ComposeView composeView;

    public ComposeContentLambda2(ComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Low two bits equal to 2 mean no input changed; in that case, if the composer can skip,
        // the whole body is skipped through skipToGroupEnd.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            composer.startReplaceGroup(5004770);
            ComposeView composeView = this.composeView;
            boolean changed = composer.changed((Object) composeView);
            Object rememberedValue = composer.rememberedValue();
            // The Empty sentinel means nothing is remembered yet, which happens on first
            // composition; otherwise the callback is rebuilt only if the view instance changed.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ComposeViewCallback(composeView, 1);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 callback = (Function0) rememberedValue;
            // The replace group must be closed before the settings are rendered so the remember
            // call stays inside its own group.
            composer.endReplaceGroup();
            QrScannerSettingsSectionKt.renderQrScannerSettings(callback, composer, 0);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
