/*
 * One callback class serves three different suppliers, picked by the type code fixed at
 * construction.
 */
package talnolor;

public final class SupplierFactory implements Callback {
    public final int type;

    public SupplierFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return new ValueHolder<>(LocationInfo.DEFAULT.name);
            case 1:
                return InfoTextType.create();
            // Any code other than 0 or 1, negatives included, falls through to the general
            // defaults.
            default:
                return Defaults.create();
        }
    }

}
