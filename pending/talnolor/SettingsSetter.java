package talnolor;

public final class SettingsSetter implements ArgCallback {
    public final SettingsHolder holder;

    public SettingsSetter(SettingsHolder holder) {
        this.holder = holder;
    }

    /**
     * Replaces holder.current with the snapshot. Any other argument type fails the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        SettingsSnapshot snapshot = (SettingsSnapshot) obj;
        this.holder.current = snapshot;
        return UnitValue.INSTANCE;
    }
}
