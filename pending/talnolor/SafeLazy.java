package talnolor;

/**
 * Maps any result to one lazily computed value, whatever element is passed in.
 */
public final class SafeLazy<T> implements ResultMapper2<T> {

    public final Lazy2 lazyValue;

    public SafeLazy(Callback<? extends T> callback) {
        this.lazyValue = LazyFactory.lazy(callback);
    }

    @Override
    public final T map(ElementResult elementResult) {
        return (T) lazyValue.getValue();
    }
}
