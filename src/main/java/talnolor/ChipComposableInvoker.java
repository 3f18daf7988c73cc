/*
 * Restart lambda for MainButtonSection. It holds the modifier, three button items and both flag
 * words from the first call. When Compose invokes it with a composer, it calls MainButtonSection
 * again with those same values.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChipComposableInvoker implements Function2 {
    public final ButtonItem firstSlot;
    public final ButtonItem secondSlot;
    public final ButtonItem thirdSlot;

    public ChipComposableInvoker(Modifier.Companion modifier, ButtonItem buttonItem, ButtonItem buttonItem2, ButtonItem buttonItem3, int i, int i2) {
        this.modifier = modifier;
        this.firstSlot = buttonItem;
        this.secondSlot = buttonItem2;
        this.thirdSlot = buttonItem3;
        this.changed = i;
        this.changedFlags = i2;
    }

    public final Modifier.Companion modifier;
    public final int changed;
    public final int changedFlags;

    @Override
    public final Object invoke(Object o, Object num) {
        Composer composer = (Composer) o;
        // Bit 0 is set on the captured changed flags before updateChangedFlags, for example 6
        // becomes 7; changedFlags is passed through as captured.
        int $dirty = ChangedBits.updateChangedFlags(this.changed | 1);
        ButtonsKt.MainButtonSection(modifier, firstSlot, secondSlot, thirdSlot, composer, $dirty, changedFlags);
        return Unit.INSTANCE;
    }
}
