/*
 * IllegalArgumentException subclass that only wraps a cause. Its message comes from the cause's
 * toString when the cause is non-null.
 */
package talnolor;

public final  class InvalidArgumentWrapper extends IllegalArgumentException {
    public InvalidArgumentWrapper(Throwable cause) {
        super(cause);
    }
}
