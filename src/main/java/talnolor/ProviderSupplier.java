/*
 * Returns, on each invoke, a serializer chosen by kind: 0 gives ProviderKind.createSerializer(),
 * and any other value gives a new list serializer of ProviderElement.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ProviderSupplier
implements Function0 {
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ProviderKind.createSerializer();
            default:
                return new ArrayListSerializer<>(ProviderElement.Companion.serializer());
        }
    }
}
