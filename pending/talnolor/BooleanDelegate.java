package talnolor;

/**
 * Holds a fixed boolean and hands it back boxed.
 */
public final class BooleanDelegate implements StateHolder {

    public final boolean value;

    public BooleanDelegate(boolean value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Boolean.valueOf(this.value);
    }
}
