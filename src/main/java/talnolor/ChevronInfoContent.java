/*
 * Composable body that renders a message row with a right chevron icon. The text comes from a
 * composition local. A neutral info icon is added only when the showInfo local is true.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChevronInfoContent implements Function2 {
    public static final ChevronInfoContent INSTANCE = new ChevronInfoContent();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Compose skip check: when the low two change bits equal 2 (nothing changed) and the
        // composer allows skipping, the previous output is kept.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String value = (String) ChevronInfoLocals.text.getCurrent(composer, 0);
            Painter icon2 = IconResolver.INSTANCE.resolve(de.talnolor.android.nxtcomponents.R.drawable.nxt_chevron_right, composer, 0);
            // The info icon config is built in a replaceable group before showInfo is read, so it
            // is resolved even when it ends up unused.
            composer.startReplaceGroup(1491123286);
            MessageIconConfig info = new MessageIconConfig(IconResolver.INSTANCE.resolve(de.talnolor.android.nxtcomponents.R.drawable.nxt_info, composer, 0), MessageIconVariant.NEUTRAL);
            Boolean value2 = (Boolean) ChevronInfoLocals.showInfo.getCurrent(composer, 0);
            composer.endReplaceGroup();

            // When showInfo is false, the trailing icon is null and only the chevron is shown.
            MessageIconConfig trailing = value2.booleanValue() ? info : null;
            MessageWithIconKt.MessageWithIcon(null, value, trailing, icon2, composer, 0, 17);
        }

        return Unit.INSTANCE;
    }
}
