/*
 * Generic interface for objects that can hand back a single target value.
 */
package talnolor;

public interface TargetProvider<T> {

    T getTarget();

}
