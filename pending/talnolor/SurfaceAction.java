/*
 * Recompose-style callback that, when invoked with a Composer and an Integer, runs
 * previews.content again with the stored enabled flag and value.
 */
package talnolor;

public final class SurfaceAction implements Function2 {
    public final AvatarPreviews previews;
    public final boolean enabled;
    public final Float value;

    public SurfaceAction(AvatarPreviews previews, boolean enabled, Float value, int i) {
        this.previews = previews;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming Integer is only null-checked; the change bits passed on come from
        // ChangedBits.update with a fixed argument.
        int changed = ChangedBits.update(385);
        this.previews.content(this.enabled, this.value, composer, changed);
        return Unit.INSTANCE;
    }
}
