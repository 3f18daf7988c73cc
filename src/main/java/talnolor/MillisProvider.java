/*
 * Source of a time value in milliseconds, read through getMillis.
 */
package talnolor;

public interface MillisProvider {
    long getMillis();
}
