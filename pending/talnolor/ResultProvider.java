package talnolor;

/**
 * Supplies list serializers: kind 0 for entries, 1 for messages, others for subscriptions.
 */
public final class ResultProvider implements Callback {
    
    public final int kind;

    public ResultProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ElementListSerializer entrySerializer = new ElementListSerializer(SerializedEntry.Serializer.INSTANCE);
                return entrySerializer;
            case 1:
                ElementListSerializer messageSerializer = new ElementListSerializer(Message.Serializer.INSTANCE);
                return messageSerializer;
            default:
                PushChannel.SupportedSubscription[] values = PushChannel.SupportedSubscription.values();
                // The enum serializer is keyed by the fully qualified name of the enum together
                // with all of its values.
                ElementListSerializer subscriptionSerializer = new ElementListSerializer(EnumSerializers.create("de.talnolor.data.PushChannel.SupportedSubscription", values));
                return subscriptionSerializer;
        }
    }
}
