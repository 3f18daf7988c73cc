/*
 * Supplies serializers by kind: kind 0 gives the vehicle load level serializer, kind 1 a list
 * serializer of locations, and any other kind a list serializer of ints.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.IntSerializer;
import haf.LocationItem;

public final class LoadLevelSerializerSupplier implements Function0 {
    public final int kind;

    public LoadLevelSerializerSupplier(int kind) {
        this.kind = kind;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return VehicleLoadLevel.Companion.serializer();
            case 1:
                return new ArrayListSerializer(LocationItem.HciLocationSerializer.INSTANCE);
            default:
                return new ArrayListSerializer(IntSerializer.INSTANCE);
        }
    }
}
