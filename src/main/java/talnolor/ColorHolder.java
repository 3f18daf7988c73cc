/*
 * Base type holding one immutable int color that is set at construction.
 */
package talnolor;

public abstract class ColorHolder {
    public final int color;

    public ColorHolder(int color) {
        this.color = color;
    }
}
