/*
 * Supplies a kotlinx serializer picked by the fixed kind: 0 gives a list of filter action
 * conditions, 1 a single entry serializer, any other kind a string list.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class FilterConditionSerializerProvider implements Function0 {
    public final int kind;

    public FilterConditionSerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new ArrayListSerializer<>(HciClientFilterActionCondition.Companion.serializer());
            case 1:
                return SerializableEntry.Companion.serializer();
            // Every kind besides 0 and 1, negative values included, ends here.
            default:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
        }
    }
}
