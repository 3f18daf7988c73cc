/*
 * Supplies serializers chosen by kind: kind 0 returns the BaseType serializer, kind 1 returns a
 * TrainPositionEntry list serializer, and any other kind returns an enum serializer for
 * TrainPositionMode.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

final class TrainPositionSerializers implements Function0 {
    public final int kind;

    TrainPositionSerializers(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                return BaseType.Companion.serializer();
            case 1:
                return new ArrayListSerializer<>(TrainPositionEntry.Companion.serializer());
            default:
                return EnumsKt.createSimpleEnumSerializer("de.talnolor.request.TrainPositionMode", TrainPositionMode.values());
        }
    }
}
