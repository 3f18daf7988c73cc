/*
 * Splits a node's label, after RegexKt.clean, on each delimiter from the names' entries when
 * invoked.
 */
package talnolor;

import java.util.Arrays;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class RouteNameSplitter implements Function0 {
    public final RouteNames names;
    public final RouteNode node;

    public RouteNameSplitter(RouteNode node, RouteNames names) {
        this.node = node;
        this.names = names;
    }

    @Override
    public final Object invoke() {
        String label = RegexKt.clean(this.node.getLabel());
        String[] split = this.names.entries;
        // split receives a copy of the delimiter array, not the names object's own array.
        String[] copyOf = Arrays.copyOf(split, split.length);
        // false means delimiters match case-sensitively.
        return StringsKt.split(label, copyOf, false, 6);
    }
}
