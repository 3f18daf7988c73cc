package talnolor;

/**
 * A pool of reusable instances with the given capacity.
 */
public final class InstancePool<T> {
    public final int capacity;

    public InstancePool(int capacity) {
        this.capacity = capacity;
    }
}
