/*
 * Returns a serializer chosen by kind. Kind 0 gives a new list serializer of TrainPositionEntry
 * and 1 gives the JourneyData serializer. Any other kind gives a new enum serializer for
 * TrainPositionMode, built from values() under the given serial name.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class TrainPositionFactory implements Function0 {
    public final int kind;

    public TrainPositionFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer<>(TrainPositionEntry.Companion.serializer());
            case 1:
                return JourneyData.Companion.serializer();
            default:
                return EnumsKt.createSimpleEnumSerializer("de.talnolor.request.TrainPositionMode", TrainPositionMode.values());
        }
    }
}
