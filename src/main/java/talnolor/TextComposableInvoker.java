/*
 * Restart lambda for TextSection. It holds the modifier, title, items, state and flag words from
 * the first call. When Compose invokes it with a composer, it calls TextSection again with them.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextComposableInvoker implements Function2 {
    public final String title;
    public final ItemList items;
    public final TextState state;

    public TextComposableInvoker(Modifier modifier, String str, ItemList itemList, TextState textState, int i, int i2) {
        this.modifier = modifier;
        this.title = str;
        this.items = itemList;
        this.state = textState;
        this.changed = i;
        this.changedFlags = i2;
    }

    public final Modifier modifier;
    public final int changed;
    public final int changedFlags;

    @Override
    public final Object invoke(Object o, Object $dirty) {
        Composer composer = (Composer) o;
        // Bit 0 is added to the captured changed flags, for example 4 becomes 5, while
        // changedFlags passes through as captured.
        int $dirty2 = ChangedBits.updateChangedFlags(this.changed | 1);
        TextSectionKt.TextSection(modifier, title, items, state, composer, $dirty2, changedFlags);
        return Unit.INSTANCE;
    }
}
