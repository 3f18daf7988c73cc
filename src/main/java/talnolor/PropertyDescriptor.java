package talnolor;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public interface PropertyDescriptor<V> extends KCallable<V> {

    public static interface PropertyAccessor<V> extends KFunction<V> {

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
