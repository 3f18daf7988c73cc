/*
 * Returns, on each invoke, a serializer chosen by kind: 0 gives the InfoItem serializer, and any
 * other value gives InfoType.createSerializer().
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class SerializerSupplier32
implements Function0 {
    public final int kind;

    public SerializerSupplier32(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InfoItem.Companion.serializer();
            default:
                return InfoType.createSerializer();
        }
    }
}
