/*
 * Defines a "Button" property element with three cycling state holders (destructive flag, progress
 * and state). rememberState builds a ButtonElementState from their current values. It reads the
 * local Context, the holder values and an alarm icon painter, keeps a ContextAction remembered for
 * each Context, and packs everything with a fixed content description.
 */
package talnolor;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.jvm.functions.Function0;

public final class ButtonIconElement extends SignetPropertyBase {
    /**
     * Shared instance whose property getters create the three holders below; its declaration comes
     * first, so it is initialized before they use it.
     */
    public static final ButtonIconElement BUTTON = new ButtonIconElement("Button");
    public static final CyclingStateHolder<Boolean> IS_DESTRUCTIVE_BUTTON = ButtonIconElement.BUTTON.getBooleanProperty("isDestructiveButton");
    public static final CyclingStateHolder<Float> BUTTON_PROGRESS = ButtonIconElement.BUTTON.getProgressProperty("buttonProgress");
    public static final CyclingStateHolder<ButtonState> BUTTON_STATE = ButtonIconElement.BUTTON.getEnumProperty("buttonState", ButtonState.DEFAULT);

    @Override
    public final ExtraMarker rememberState(Composer composer, int $changed) {
        // Each startReplaceGroup is matched by an endReplaceGroup before returning; the inner pair
        // wraps only the remembered callback.
        composer.startReplaceGroup(1425442294);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        boolean isDestructive = (Boolean) IS_DESTRUCTIVE_BUTTON.getValue(composer);
        Painter icon = ImageResources.INSTANCE.painter(de.talnolor.android.nxtcomponents.R.drawable.nxt_alarm, composer, 0);
        Float progress = (Float) ButtonIconElement.BUTTON_PROGRESS.getValue(composer);
        ButtonState buttonState = (ButtonState) ButtonIconElement.BUTTON_STATE.getValue(composer);
        composer.startReplaceGroup(5004770);
        boolean changed = composer.changed(context);
        Object remembered = composer.rememberedValue();
        // The ContextAction is rebuilt when the Context changes or nothing has been remembered
        // yet, so the same callback is reused across recompositions with an unchanged Context.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new ContextAction(context);
            composer.updateRememberedValue(remembered);
        }
        Function0 callback = (Function0) remembered;
        composer.endReplaceGroup();
        // The content description is a fixed literal string, not a resource.
        ButtonElementState elementState = new ButtonElementState(isDestructive, buttonState, icon, "Icon content description", progress, callback);
        composer.endReplaceGroup();
        return elementState;
    }

    public ButtonIconElement(String name) {
        super(name);
    }
}
