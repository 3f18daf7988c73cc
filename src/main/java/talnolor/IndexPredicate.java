/*
 * Tests whether a single integer position matches.
 */
package talnolor;

public interface IndexPredicate
{
    boolean matches(int pos);
}
