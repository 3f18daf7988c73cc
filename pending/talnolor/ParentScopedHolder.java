/*
 * Passes insetSides and spacing up to oka and keeps the given pka.
 */
package talnolor;

public final class ParentScopedHolder extends oka {
    public final pka parentHolder;

    public ParentScopedHolder(pka parentHolder, pn7 insetSides, int spacing) {
        super(insetSides, spacing);
        this.parentHolder = parentHolder;
    }
}
