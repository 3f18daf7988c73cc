/*
 * Returns, on each invoke, a serializer chosen by kind. Kind 0 gives a new list serializer of
 * ListEntry, 1 gives the ResultGroup serializer, and any other value gives a new list serializer
 * of strings.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;

public final class DefaultSupplier2
implements Function0 {
    public final int kind;

    public DefaultSupplier2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer<>(ListEntry.Companion.serializer());
            case 1:
                return ResultGroup.Companion.serializer();
            default:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
        }
    }
}
