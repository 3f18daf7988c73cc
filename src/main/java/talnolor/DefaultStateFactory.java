/*
 * Chooses its result by type. Type 0 advances ShortcutItem's variant property and returns Unit,
 * type 1 returns a new ValueHolder for the HCI location serializer, and any other value returns a
 * new ValueHolder for SubscriptionData's serializer.
 */
package talnolor;

import haf.LocationItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultStateFactory implements Function0 {
    public final int type;

    public DefaultStateFactory(int _type) {
        this.type = _type;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0: {
                ShortcutItem.INSTANCE.getVariantProperty().advance();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                return new ValueHolder(LocationItem.HciLocationSerializer.INSTANCE);
            }
            default: {
                return new ValueHolder(SubscriptionData.Companion.serializer());
            }
        }
    }
}
