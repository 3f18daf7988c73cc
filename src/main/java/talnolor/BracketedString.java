/*
 * Holds a string and renders it in angle brackets. For example, "abc" prints as <abc>, and a null
 * text prints as <null>.
 */
package talnolor;

public final class BracketedString {
    public final String text;

    public BracketedString(String str) {
        this.text = str;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("<");
        sb.append(this.text);
        sb.append('>');
        return sb.toString();
    }
}
