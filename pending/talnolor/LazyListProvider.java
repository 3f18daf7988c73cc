package talnolor;

public final  class LazyListProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new ArrayListSerializer(Journey.Serializer.INSTANCE);
    }
}
