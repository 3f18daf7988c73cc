package talnolor;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * The body of a level-3 section, for content written against an explicit composer: the content
 * on the given background colour (a packed colour; 0 is transparent).
 */
public final class SectionBody {
    private SectionBody() {
    }

    public static void content(SectionLvl3Scope scope, long background, Function2 content, Composer composer, int changed) {
        SectionBodyLayoutKt.SectionBodyLayout(background, content, composer, 0);
    }

    public static void render(SectionLvl3Scope scope, long background, Function2 content, Composer composer, int changed) {
        content(scope, background, content, composer, changed);
    }
}
