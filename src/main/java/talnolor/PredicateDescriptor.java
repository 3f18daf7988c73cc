package talnolor;

/** Describes a {@link TargetPredicate}. */
public interface PredicateDescriptor {
}
