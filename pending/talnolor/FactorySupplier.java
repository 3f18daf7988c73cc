package talnolor;

/**
 * Supplies a serializer chosen by kind; any kind other than 0 or 1 gets the tag-entry list
 * serializer.
 */
public final class FactorySupplier implements a54 {
    public final int kind;

    public FactorySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DisplayMode.createSerializer();
            case 1:
                return new gr(FilterEntry.$serializer.INSTANCE);
            default:
                return new gr(TagEntry.$serializer.INSTANCE);
        }
    }
}
