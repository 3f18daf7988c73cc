package talnolor;

public final  class LazyNodeListProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Serializer for a list of strings.
        return new ArrayListSerializer(StringSerializer.INSTANCE);
    }
}
