/*
 * Produces a value chosen by the stored id on each invoke: 0 gives a holder of the EMPTY constant,
 * 1 a new list from ListFactory, and any other id a holder of DefaultValue.
 */
package talnolor;

public final class SwitchSupplier implements Callback {
    public final int audibleActionID;

    public SwitchSupplier(int i) {
        this.audibleActionID = i;
    }

    @Override
    public final Object invoke() {
        switch (this.audibleActionID) {
            case 0:
                return new ValueHolder<>(ConstantFactory.Constants.EMPTY);
            case 1:
                return ListFactory.create();
            default:
                return new ValueHolder<>(DefaultValue.INSTANCE);
        }
    }
}
