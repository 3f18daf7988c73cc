/*
 * Function whose kind selects a serializer: 0 returns FieldType's and any other kind returns
 * FieldGroup's, fetched from the companion on every call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class SerializerProvider3 implements Function0 {
    public final int kind;

    public SerializerProvider3(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FieldType.Companion.serializer();
            default:
                return FieldGroup.Companion.serializer();
        }
    }
}
