package talnolor;

public final class DefaultStateFactory implements Function0 {
    public final int type;

    public DefaultStateFactory(int _type) {
        this.type = _type;
    }

    @Override
    public Object invoke() {
        switch (this.type) {
            case 0: {
                // Type 0 only triggers the update for its side effect and returns Unit.
                ShortcutItem.variantProperty.update();
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                return new ValueHolder(HciLocation.Serializer.INSTANCE);
            }
            // Any type other than 0 or 1 yields the subscription serializer.
            default: {
                return new ValueHolder(SubscriptionData.Serializer.INSTANCE);
            }
        }
    }
}
