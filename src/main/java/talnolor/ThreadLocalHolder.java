/*
 * Holds a constant DEFAULT_VALUE of 0, assigned in the static initializer.
 */
package talnolor;

public final class ThreadLocalHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadLocal<>();
    }
}
