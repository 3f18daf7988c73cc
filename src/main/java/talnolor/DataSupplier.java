/*
 * Supplier of list serializers selected by kind: 0 gives lists of StopEntry, and any other value
 * gives lists of MapLayer.
 */
package talnolor;

import de.talnolor.data.MapLayer;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class DataSupplier implements Function0 {
    public final int kind;

    public DataSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Each call wraps the element serializer in a new ListSerializer instance.
                return BuiltinSerializersKt.ListSerializer(StopEntry.Companion.serializer());
            default:
                return BuiltinSerializersKt.ListSerializer(MapLayer.Serializer.INSTANCE);
        }
    }
}
