/*
 * Returns a serializer by kind: 0 gives a list serializer of ResourceEntry, and every other value,
 * negatives included, gives the ResourceSet serializer.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ResourceFactory2 implements Function0 {
    public final int kind;

    public ResourceFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            return ResourceSet.Companion.serializer();
        }
        return new ArrayListSerializer<>(ResourceEntry.Companion.serializer());
    }
}
