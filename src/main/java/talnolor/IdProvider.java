/*
 * Supplies an integer id through one getter.
 */
package talnolor;

public interface IdProvider {
    int getId();
}
