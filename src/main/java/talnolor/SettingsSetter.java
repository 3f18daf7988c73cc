/*
 * Function1 that stores the SettingsSnapshot it receives in holder.current and returns Unit. Null
 * is stored as given, and any other type throws ClassCastException.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsSetter implements Function1 {
    public final SettingsHolder holder;

    public SettingsSetter(SettingsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        SettingsSnapshot snapshot = (SettingsSnapshot) obj;
        this.holder.current = snapshot;
        return Unit.INSTANCE;
    }
}
