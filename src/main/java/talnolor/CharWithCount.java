/*
 * Immutable format pattern element that holds a symbol character and a count, both returned
 * unchanged by the element's getters.
 */
package talnolor;

public final class CharWithCount extends FormatPattern.Element {
    public final int count;
    public final char symbol;

    public CharWithCount(char symbol, int count) {
        this.symbol = symbol;
        this.count = count;
    }

    @Override // talnolor.FormatPattern.Element
    public final int getCount() {
        return this.count;
    }

    @Override // talnolor.FormatPattern.Element
    public final char getSymbol() {
        return this.symbol;
    }
}
