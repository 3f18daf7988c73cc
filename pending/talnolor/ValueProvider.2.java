package talnolor;

public interface ValueProvider {
    public int resolveValue(ValueSource source);

    /**
     * Null unless an implementation overrides it.
     */
    default public Object defaultValue() {
        return null;
    }
}
