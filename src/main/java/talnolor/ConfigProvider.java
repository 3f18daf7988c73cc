/*
 * When invoked, builds a new list serializer whose elements use the message serializer from its
 * companion.
 */
package talnolor;

import haf.Message;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ConfigProvider implements Function0 {

    @Override
    public final Object invoke() {
        return new ArrayListSerializer<>(Message.Companion.serializer());
    }
}
