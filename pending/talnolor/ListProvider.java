package talnolor;

/**
 * Provider of elements that also exposes its children through getChildren.
 */
public interface ListProvider<E> extends f42, r7b<E> {
    k0a getChildren();
}
