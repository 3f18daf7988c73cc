/*
 * Single-method check that returns a boolean for a Location2.
 */
package talnolor;

import de.talnolor.model.Location2;

public interface Predicate2 {
    boolean test(Location2 location2);
}
