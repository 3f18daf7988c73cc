/*
 * Lazily supplies a serializer chosen by the fixed index.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import haf.Message;

public final  class ItemProvider implements Function0 {
    public final int index;

    public ItemProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives the ElectricitySource serializer and 1 a list of SerializableEntry. Every
        // other index, including negatives, gives a list of Message.
        switch (this.index) {
            case 0:
                return ElectricitySource.Companion.serializer();
            case 1:
                return new ArrayListSerializer(SerializableEntry.Companion.serializer());
            default:
                return new ArrayListSerializer(Message.Companion.serializer());
        }
    }
}
