/*
 * Predicate over a target value that also exposes a descriptor of itself.
 */
package talnolor;

public interface TargetPredicate<Target> {
    PredicateDescriptor descriptor();

    boolean test(Target target);
}
