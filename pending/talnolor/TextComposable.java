/*
 * Composable callback that forwards the stored text style and text to v1c.a. It passes wia.a
 * applied to the stored flags with bit 0 set.
 */
package talnolor;

public final class TextComposable implements q54 {
    public final z28 textStyle;
    public final CharSequence text;
    public final int changed;

    public TextComposable(z28 textStyle, CharSequence text, int changed) {
        this.textStyle = textStyle;
        this.text = text;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        ((Integer) obj2).intValue();
        // OR with 1 sets the lowest bit, so changed = 6 becomes 7 before wia.a sees it.
        int flags = wia.a(this.changed | 1);
        v1c.a(this.textStyle, this.text, composer, flags);

        return c5d.a;
    }
}
