/*
 * Returns the ViewMode serializer for kind 0; any other kind returns the fixed text "value must
 * not be null".
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final int kind;

    public ConstantSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ViewMode.createSerializer();
            default:
                return "value must not be null";
        }
    }
}
