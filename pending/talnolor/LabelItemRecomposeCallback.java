package talnolor;

import androidx.compose.runtime.Composer;

public final class LabelItemRecomposeCallback implements BiCallback {
    public final String text;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public LabelItemRecomposeCallback(int changed, int defaults, String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 of the changed mask is forced on before the update. Then the item is rendered
        // again with the captured text and enabled flag.
        int updatedChanged = ChangedFlags.update(this.changed | 1);
        LabelItems.render(this.text, this.enabled, composer, updatedChanged, this.defaults);
        return UnitValue.INSTANCE;
    }
}
