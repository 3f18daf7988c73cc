package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;

/**
 * Builds one of four serializers chosen by id.
 */
public final class GeoSerializerProvider implements Function0 {

    public final int id;

    public GeoSerializerProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new ArrayListSerializer<>(IntSerializer.INSTANCE);
            case 1:
                return GeoLineString.Companion.serializer();
            case 2:
                return new ArrayListSerializer<>(ListEntry.Companion.serializer());
            // Any id from 3 up falls through to the tooltip list serializer.
            default:
                return new ArrayListSerializer<>(TooltipDefinition.Companion.serializer());
        }
    }
}
