package talnolor;

/**
 * Supplies a list serializer chosen by kind; any kind other than 0 gives the tooltip list.
 */
public final class ProviderSwitch3 implements Callback {
    public final int kind;

    public ProviderSwitch3(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ElementListSerializer<>(SubscriptionData.Serializer.INSTANCE);
            default:
                return new ElementListSerializer<>(TooltipDefinition.Serializer.INSTANCE);
        }
    }
}
