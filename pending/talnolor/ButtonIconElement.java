package talnolor;

import android.content.Context;

/**
 * Button preview element whose state is read from the cycling properties below.
 */
public final class ButtonIconElement extends SignetPropertyBase {
    public static final ButtonIconElement BUTTON = new ButtonIconElement("Button");
    public static final CyclingStateHolder<Boolean> IS_DESTRUCTIVE_BUTTON = ButtonIconElement.BUTTON.getBooleanProperty("isDestructiveButton");
    public static final CyclingStateHolder<Float> BUTTON_PROGRESS = ButtonIconElement.BUTTON.getProgressProperty("buttonProgress");
    public static final CyclingStateHolder<ButtonState> BUTTON_STATE = ButtonIconElement.BUTTON.getEnumProperty("buttonState", ButtonState.DEFAULT);

    /**
     * The state uses a fixed alarm icon and a fixed content description.
     */
    @Override
    public final VisualElement rememberState(Composer composer) {
        // The group keys are fixed numbers; the calls that start and end each group must stay
        // paired.
        composer.startGroup(1425442294);
        Context context = (Context) composer.consume(androidx.compose.ui.platform.d.b);
        boolean isDestructive = (Boolean) IS_DESTRUCTIVE_BUTTON.current(composer);
        Icon2 icon = ImageResources.painterResource(composer, de.talnolor.android.nxtcomponents.R.drawable.nxt_alarm);
        Float progress = (Float) ButtonIconElement.BUTTON_PROGRESS.current(composer);
        ButtonState buttonState = (ButtonState) ButtonIconElement.BUTTON_STATE.current(composer);
        composer.startGroup(5004770);
        boolean changed = composer.changed(context);
        Object remembered = composer.rememberedValue();
        // The context action is rebuilt only when the context changes or nothing has been
        // remembered yet, so recompositions reuse one callback.
        if (changed || remembered == Composer.ComposeRuntimeCompanion.EMPTY) {
            remembered = new ContextAction(context);
            composer.updateRememberedValue(remembered);
        }
        Callback callback = (Callback) remembered;
        composer.endGroup();
        ButtonElementState elementState = new ButtonElementState(isDestructive, buttonState, icon, "Icon content description", progress, callback);
        composer.endGroup();
        return elementState;
    }

    public ButtonIconElement(String name) {
        super(name);
    }
}
