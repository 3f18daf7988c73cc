/*
 * Supplies one of four serializers by kind: SerializableGroup, a list of GroupElement,
 * SerializableSection, or a list of strings.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;

public final class ProviderSwitch2 implements Function0 {
    public final int kind;

    public ProviderSwitch2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SerializableGroup.Companion.serializer();
            default:
                // Every kind other than 0, 1 and 2, negative ones included, falls through to the
                // list of strings.
                switch (this.kind) {
                    case 1:
                        return new ArrayListSerializer<>(GroupElement.Companion.serializer());
                    case 2:
                        return SerializableSection.Companion.serializer();
                    default:
                        return new ArrayListSerializer<>(StringSerializer.INSTANCE);
                }
        }
    }
}
