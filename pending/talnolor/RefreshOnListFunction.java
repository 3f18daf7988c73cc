package talnolor;

/**
 * Reloads the list on each invocation and ignores the argument.
 */
public final class RefreshOnListFunction implements UnaryFunction {
    public final ListLoader listLoader;

    public RefreshOnListFunction(ListLoader listLoader) {
        this.listLoader = listLoader;
    }

    @Override
    public final Object invoke(Object it) {
        this.listLoader.load();
        return UnitResult.INSTANCE;
    }
}
