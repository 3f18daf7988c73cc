package talnolor;

/**
 * Builds one of four serializers chosen by id.
 */
public final class SerializerProvider implements Callback {

    public final int id;

    public SerializerProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new ElementListSerializer<>(IntSerializer.INSTANCE);
            case 1:
                return GeoLineString.Companion.serializer();
            case 2:
                return new ElementListSerializer<>(ListEntry.Companion.serializer());
            // Any id from 3 up falls through to the tooltip list serializer.
            default:
                return new ElementListSerializer<>(TooltipDefinition.Serializer.INSTANCE);
        }
    }
}
