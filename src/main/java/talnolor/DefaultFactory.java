/*
 * Produces a value chosen by kind: kind 0 returns DefaultValues.get(), and any other kind returns
 * a list-of-strings serializer.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class DefaultFactory implements Function0 {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                return DefaultValues.get();
            }
            default -> {
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
        }
    }
}
