package talnolor;

/**
 * Supplies serializers by index; index 2 and above all give the message list serializer.
 */
public final  class ItemProvider implements Function0 {
    public final int index;

    public ItemProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ElectricitySource.createSerializer();
            case 1:
                return new ArrayListSerializer(SerializableEntry.Serializer.INSTANCE);
            default:
                return new ArrayListSerializer(Message.Serializer.INSTANCE);
        }
    }
}
