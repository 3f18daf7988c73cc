/*
 * Supplies an item's title as a String through one getter.
 */
package talnolor;

public interface NamedItem {
    String getTitle();
}
