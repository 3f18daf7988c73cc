/*
 * Lazy provider whose kind picks a list serializer: 0 gives a list of Message, and any other value
 * gives a list of Announcement. Each call creates a new serializer.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import haf.Message;

public final class LazyValueProvider2 implements Function0 {
    public final int kind;

    public LazyValueProvider2(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ArrayListSerializer(Message.Companion.serializer());
            default:
                return new ArrayListSerializer(Announcement.Companion.serializer());
        }
    }
}
