/*
 * When invoked, returns a serializer chosen by the integer id: id 0 builds field serializers, ids
 * 1 and 2 wrap an element serializer in a list serializer, and any other id wraps the train
 * composition serializer.
 */
package talnolor;

public final class MultiProvider implements Callback {

    public final int id;

    public MultiProvider(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return FieldSerializers.create();
            case 1:
                return new ElementListSerializer<>(IntSerializer.INSTANCE);
            case 2:
                return new ElementListSerializer<>(RequestFilter.Serializer.INSTANCE);
            // Ids outside 0 to 2, negatives included, all end up in this branch.
            default:
                return new ElementListSerializer<>(HciTrainComposition.Serializer.INSTANCE);
        }
    }
}
