/*
 * Resolves an int from a ValueSource; defaultValue returns null unless overridden.
 */
package talnolor;

interface IntValueProvider {
    public int resolveValue(ValueSource source);

    default public Object defaultValue() {
        return null;
    }
}
