package talnolor;

/**
 * Works out a value within the given scope.
 */
public interface ValueResolver<T> {
    Object resolve(ResolveScope scope);
}
