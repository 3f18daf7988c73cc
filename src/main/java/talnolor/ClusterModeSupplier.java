/*
 * Supplier of serializers selected by kind: 0 returns the ClusterConfig serializer, and any other
 * value returns an enum serializer for ClusterMode.
 */
package talnolor;

import de.talnolor.data.ClusterMode;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

public final class ClusterModeSupplier implements Function0 {
    public final int kind;

    public ClusterModeSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ClusterConfig.Companion.serializer();
            default:
                // A new enum serializer is built on each call from the fully qualified enum name
                // and all ClusterMode constants.
                return EnumsKt.createSimpleEnumSerializer("de.talnolor.data.ClusterMode", ClusterMode.values());
        }
    }
}
