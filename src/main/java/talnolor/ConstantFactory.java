/*
 * Returns a value chosen by kind: 0 gives Unit, 1 gives the SettingsData serializer and 2 the
 * SortOrder serializer. Any other kind, for example 7 or -1, gives a new EmptyModel on each call.
 */
package talnolor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantFactory implements Function0 {
    public final int kind;

    public ConstantFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return SettingsData.Companion.serializer();
            case 2:
                return SortOrder.createSerializer();
            default:
                return new EmptyModel();
        }
    }
}
