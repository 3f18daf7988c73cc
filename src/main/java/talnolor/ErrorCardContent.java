/*
 * Composable body for an error card preview. It reads the icon style, message, icon visibility and
 * layout from ErrorCardLocals and resolves the info icon when asked. It then remembers a click
 * action bound to the local Context and renders a message banner. When nothing changed and the
 * composer may skip, the whole group is skipped.
 */
package talnolor;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorCardContent implements Function2
{
    public static final ErrorCardContent INSTANCE = new ErrorCardContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int changedFlags = ((Number) param1).intValue();
        // Low two bits equal to 2 mean no inputs changed. For example, flags 6 (binary 110)
        // qualify, and a skipping composer then recomposes nothing.
        if ((changedFlags & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            Context context = (Context) composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext());
            MessageIconStyle iconStyle = (MessageIconStyle) ErrorCardLocals.iconStyle.getCurrent(composer, 0);
            String message = (String) ErrorCardLocals.message.getCurrent(composer, 0);
            // The replace group wraps the conditional icon lookup, so the slot layout stays
            // consistent whether or not the icon is resolved.
            composer.startReplaceGroup(512677444);
            // When showIcon is false, the painter is null and the banner gets no icon.
            Painter icon = ((Boolean) ErrorCardLocals.showIcon.getCurrent(composer, 0)).booleanValue()
                    ? IconResolver.INSTANCE.resolve(de.talnolor.android.nxtcomponents.R.drawable.nxt_info, composer, 0) : null;
            composer.endReplaceGroup();
            MessageLayout layout = (MessageLayout) ErrorCardLocals.layout.getCurrent(composer, 0);
            composer.startReplaceGroup(5004770);
            // changed records the Context in the slot table, so this test is true on the first
            // composition with a new Context.
            boolean contextChanged = composer.changed(context);
            Object onClick = composer.rememberedValue();
            // the click action is only recreated when the context changes
            if (contextChanged || onClick == Composer.Companion.getEmpty())
            {
                onClick = new InfoClickAction(0, context);
                // Storing the action keeps the same instance across recompositions, so the banner
                // receives a stable callback.
                composer.updateRememberedValue(onClick);
            }
            Function0 action = (Function0) onClick;
            composer.endReplaceGroup();
            MessageBanners.messageBanner(null, iconStyle, message, icon, layout, false, action, composer, 0, 33);
        }

        return Unit.INSTANCE;
    }
}
