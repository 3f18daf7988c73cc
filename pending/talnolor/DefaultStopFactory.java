package talnolor;

/**
 * Kind 0 gives a string-list codec. Any other kind gives a fixed placeholder string.
 */
public final class DefaultStopFactory implements Callback {
    public final int kind;

    public DefaultStopFactory(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new ListCodec<>(StringCodec.INSTANCE);
            default:
                return "Undefined journey stop";
        }
    }
}
