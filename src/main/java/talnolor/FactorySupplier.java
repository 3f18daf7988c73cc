/*
 * Returns a serializer chosen by kind. Kind 0 gives the DisplayMode serializer and 1 a list
 * serializer of FilterEntry. Any other kind gives a list serializer of TagEntry, with a new list
 * serializer made on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class FactorySupplier implements Function0 {
    public final int kind;

    public FactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DisplayMode.createSerializer();
            case 1:
                return new ArrayListSerializer<>(FilterEntry.Companion.serializer());
            default:
                return new ArrayListSerializer<>(TagEntry.Companion.serializer());
        }
    }
}
