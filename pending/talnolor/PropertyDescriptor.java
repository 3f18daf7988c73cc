package talnolor;

public interface PropertyDescriptor<V> extends CallableDescriptor<V> {

    public static interface PropertyAccessor<V> extends FunctionDescriptor<V> {

    }

    /**
     * Tells whether this property is a compile-time constant.
     */
    boolean isConst();

    /**
     * @return true if this property is a late-initialized
     */
    boolean isLateinit();
}
