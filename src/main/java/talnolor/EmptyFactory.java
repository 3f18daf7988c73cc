/*
 * Each call returns a new list-of-strings serializer, built as ArrayListSerializer over
 * StringSerializer.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class EmptyFactory implements Function0 {
    @Override
    public final Object invoke() {
        return new ArrayListSerializer<>(StringSerializer.INSTANCE);
    }
}
