/*
 * Lazily supplies a serializer chosen by the fixed index.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;
import haf.LocationItem;

public final  class LazySerializerProvider implements Function0 {
    public final int index;

    public LazySerializerProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives SerializableModel's serializer, 1 SerializableRecord's, and 2 a list using
        // the HCI location serializer. Any other index gives a list of strings.
        switch (this.index) {
            case 0:
                return SerializableModel.Companion.serializer();
            case 1:
                return SerializableRecord.Companion.serializer();
            case 2:
                return new ArrayListSerializer(LocationItem.HciLocationSerializer.INSTANCE);
            default:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }
}
