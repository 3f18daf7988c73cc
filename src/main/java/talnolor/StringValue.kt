/*
 * Holds a String value by passing it straight to the ValueHolder constructor.
 */
package talnolor

class StringValue(
    value: String
) : ValueHolder(value)
