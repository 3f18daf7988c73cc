/*
 * When invoked, returns a value chosen by the integer id: ids 0 and 1 build serializer sets, ids 2
 * and 3 build list serializers, and any other id yields a named qualifier.
 */
package talnolor;

import de.talnolor.data.JourneyPushAbo;
import de.talnolor.utils.userid.UserIdHelper;

public final class ProviderFactory implements Callback {

    public final int id;

    public ProviderFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ChildSerializers.create();
            case 1:
                return NestedSerializers.create();
            case 2:
                return new ElementListSerializer<>(SubscriptionData.Serializer.INSTANCE);
            case 3:
                JourneyPushAbo.Companion companion = JourneyPushAbo.Companion;
                return new ElementListSerializer<>(StringSerializer.INSTANCE);
            // Any id other than 0 to 3, negatives included, ends here and returns the qualifier
            // named by this literal.
            default:
                UserIdHelper helper = UserIdHelper.INSTANCE;
                return Qualifiers.named("userdatahelper");
        }
    }
}
