package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The content of a text section: its text. */
public final class TextSectionBody implements Function2 {
    public final CharSequence text;

    public TextSectionBody(CharSequence text) {
        this.text = text;
    }

    @Override
    public Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // A change mask of 2 in the low bits means nothing changed, so a skipping composer skips.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SectionBodyLayoutKt.SectionText(text, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
