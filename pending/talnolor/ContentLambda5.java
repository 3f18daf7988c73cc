/*
 * Calls ActionEntryKt.ActionEntry again with the captured entry, icon, label and defaults,
 * returning c5d.a.
 */
package talnolor;

public final class ContentLambda5 implements q54 {
    public final ActionEntry entry;
    public final hm9 icon;
    public final String label;
    public final int changed;
    public final int defaults;

    public ContentLambda5(ActionEntry actionEntry, hm9 icon, String str, int i, int i2) {
        this.entry = actionEntry;
        this.icon = icon;
        this.label = str;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 sets the lowest bit whatever was stored, so a stored 4 is passed to wia.a
        // as 5.
        ActionEntryKt.ActionEntry(this.entry, this.icon, this.label, composer, wia.a(this.changed | 1), this.defaults);
        return c5d.a;
    }
}
