package talnolor;

import android.content.Context;

/**
 * Draws a message banner from values read from the composition locals.
 */
public final class ErrorCardContent implements Function2
{
    public static final ErrorCardContent INSTANCE = new ErrorCardContent();

    @Override
    public Object invoke(Object param0, Object param1)
    {
        Composer composer = (Composer) param0;
        int changedFlags = ((Number) param1).intValue();
        // Skips the group only when the inputs are unchanged and the composer can skip.
        if ((changedFlags & 3) == 2 && composer.isSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            Context context = (Context) composer.consume(androidx.compose.ui.platform.d.b_3);
            MessageIconStyle iconStyle = (MessageIconStyle) ErrorCardLocals.iconStyle.current(composer);
            String message = (String) ErrorCardLocals.message.current(composer);
            // The icon lookup is in its own group, so the showIcon switch does not disturb the
            // slot layout.
            composer.startReplaceGroup(512677444);
            // With showIcon off, the icon is null.
            ResolvedIcon icon = ((Boolean) ErrorCardLocals.showIcon.current(composer)).booleanValue()
                    ? IconResolver.resolve(composer, de.talnolor.android.nxtcomponents.R.drawable.nxt_info) : null;
            composer.endReplaceGroup();
            MessageLayout layout = (MessageLayout) ErrorCardLocals.layout.current(composer);
            composer.startReplaceGroup(5004770);
            boolean contextChanged = composer.changed(context);
            Object onClick = composer.rememberedValue();
            // the click action is only recreated when the context changes
            if (contextChanged || onClick == Composer.Companion.EMPTY)
            {
                onClick = new InfoClickAction(0, context);
                composer.updateRememberedValue(onClick);
            }
            Callback action = (Callback) onClick;
            composer.endReplaceGroup();
            MessageBanners.messageBanner(null, iconStyle, message, icon, layout, false, action, composer, 0, 33);
        }

        return Unit.INSTANCE;
    }
}
