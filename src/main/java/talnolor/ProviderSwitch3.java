/*
 * Supplies a list serializer by kind: 0 for SubscriptionData elements and any other value for
 * TooltipDefinition elements, creating a new one on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ProviderSwitch3 implements Function0 {
    public final int kind;

    public ProviderSwitch3(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer<>(SubscriptionData.Companion.serializer());
            default:
                return new ArrayListSerializer<>(TooltipDefinition.Companion.serializer());
        }
    }
}
