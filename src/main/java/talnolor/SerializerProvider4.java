/*
 * Supplies a serializer by kind: 0 for AirFleetType, 1 for SerializableEntry, and anything else
 * from SerializerSource.create().
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class SerializerProvider4 implements Function0 {
    public final int kind;

    public SerializerProvider4(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AirFleetType.Companion.serializer();
            case 1:
                return SerializableEntry.Companion.serializer();
            default:
                return SerializerSource.create();
        }
    }

}
