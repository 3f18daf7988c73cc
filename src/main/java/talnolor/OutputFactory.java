/*
 * Declares one method producing an object from a source, text and flags.
 */
package talnolor;

public interface OutputFactory<Output> {
    Object applyStyle(OutputSource source, String text, int flags);
}
