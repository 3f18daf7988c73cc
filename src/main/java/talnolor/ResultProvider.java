/*
 * Serializer supplier chosen by kind: 0 gives a list serializer of SerializedEntry, 1 a list of
 * Message, and any other kind a list of SubscriptionType values.
 */
package talnolor;

import de.talnolor.model.Message;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class ResultProvider implements Function0 {
    
    public final int kind;

    public ResultProvider(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ArrayListSerializer entrySerializer = new ArrayListSerializer(SerializedEntry.Companion.serializer());
                return entrySerializer;
            case 1:
                ArrayListSerializer messageSerializer = new ArrayListSerializer(Message.Companion.serializer());
                return messageSerializer;
            default:
                // values() returns a new array on each call, and the serializer built from it is
                // not cached.
                SubscriptionType[] values = SubscriptionType.values();
                // The enum serializer uses the serial name
                // de.talnolor.data.PushChannel.SupportedSubscription, so encoded data is tied to
                // that name and to the constants' names.
                ArrayListSerializer subscriptionSerializer = new ArrayListSerializer(EnumsKt.createSimpleEnumSerializer("de.talnolor.data.PushChannel.SupportedSubscription", values));
                return subscriptionSerializer;
        }
    }
}
