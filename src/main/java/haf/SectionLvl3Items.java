package haf;

import androidx.compose.runtime.Composer;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import talnolor.SectionBodyLayoutKt;

/** The content of a level-3 section: the text of each of its items, in order. */
public final class SectionLvl3Items implements Function2 {
    public final ArrayList<SectionLvl3Item> items;

    public SectionLvl3Items(ArrayList<SectionLvl3Item> items) {
        this.items = items;
    }

    @Override
    public Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        // A change mask of 2 in the low bits means nothing changed, so a skipping composer skips.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            for (SectionLvl3Item item : items) {
                SectionBodyLayoutKt.SectionText(item.getText(), composer, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
