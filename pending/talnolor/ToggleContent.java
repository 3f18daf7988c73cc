/*
 * Shows a Toggle whose checked value lives in a state object made by p13.d(Boolean.TRUE) and kept
 * between runs through composer.f and composer.E. A ToggleStateSetter wrapping that same state
 * object is passed as the change callback, and the enabled flag comes from
 * TogglePreviewParams.enabled. The skip check on the int argument works as in AlertSamplesContent.
 */
package talnolor;

public final class ToggleContent implements q54 {
    public static final ToggleContent INSTANCE = new ToggleContent();

    public ToggleContent() {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p31 composer = (p31) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.s()) {
            composer.w();
        } else {
            composer.L(1849434622);
            Object f = composer.f();
            p31$a$a empty = p31.a.a;
            // Only the sentinel triggers creation, so the toggle starts checked and keeps its
            // state on later runs.
            if (f == empty) {
                f = p13.d(Boolean.TRUE);
                composer.E(f);
            }
            fu8 checkedState = (fu8) f;
            composer.D();
            boolean checked = (Boolean) checkedState.getValue();
            composer.L(5004770);
            Object remembered = composer.f();
            if (remembered == empty) {
                // Stored once and reused; it always wraps the checkedState read above.
                remembered = new ToggleStateSetter(checkedState);
                composer.E(remembered);
            }
            c54 onCheckedChange = (c54) remembered;
            composer.D();
            ToggleKt.Toggle(checked, onCheckedChange, null, (Boolean) TogglePreviewParams.enabled.c(composer), composer, 48, 4);
        }
        return c5d.a;
    }
}
