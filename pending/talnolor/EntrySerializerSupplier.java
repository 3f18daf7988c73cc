package talnolor;

/**
 * Returns the serializer of SerializableEntry whenever invoked.
 */
public final class EntrySerializerSupplier implements Callback {
    @Override // talnolor.Callback
    public final Object invoke() {
        return SerializableEntry.Companion.serializer();
    }
}
