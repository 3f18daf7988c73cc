/*
 * Maps a LabeledValue to its items list. Any other argument fails the cast.
 */
package talnolor;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListExtractor implements Function1 {
    public ListExtractor() {
    }

    @Override
    public Object invoke(final Object o) {
        return (List) ((LabeledValue)o).items;
    }
}
