package talnolor;

/**
 * Recomposition lambda for LinkLabel; the int passed to the constructor is not stored.
 */
public final class ArgsComposable implements q54 {
    public final androidx.compose.ui.d modifier;
    public final String text;
    public final a54 onClick;

    public ArgsComposable(androidx.compose.ui.d modifier, String str, a54 callback, int i) {
        this.modifier = modifier;
        this.text = str;
        this.onClick = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        ((Integer) obj2).intValue();
        // The changed flags are fixed at 1 here, not taken from the caller.
        LinkLabelKt.LinkLabel(this.modifier, this.text, this.onClick, composer, wia.a(1));
        return c5d.a;
    }
}
