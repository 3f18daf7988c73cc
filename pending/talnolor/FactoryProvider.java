package talnolor;

/**
 * Creates a ValueProvider chosen by index.
 */
public final class FactoryProvider implements Callback {
    public final int index;

    public FactoryProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new ValueProvider<>(IntSerializer.INSTANCE);
            // Any index other than 0 falls back to the altNames serializer.
            default:
                return new ValueProvider<>(LocationItem.SERIALIZER.altNames);
        }
    }
}
