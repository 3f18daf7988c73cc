/*
 * Supplies a value chosen by kind when invoked: kind 0 gives a serializer for lists of strings,
 * and any other kind gives a fixed placeholder text.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class DefaultStopFactory implements Function0 {
    public final int kind;

    public DefaultStopFactory(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            // Every kind other than 0, negatives included, returns this text.
            default:
                return "Undefined journey stop";
        }
    }
}
