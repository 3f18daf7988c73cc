/*
 * Returns a serializer chosen by kind: 0 gives the ProfileType serializer, and any other kind the
 * one from SerializerFactory.create.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory2 implements Function0 {
    public final int kind;

    public ProviderFactory2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            return ProfileType.Companion.serializer();
        }
        return SerializerFactory.create();
    }
}
