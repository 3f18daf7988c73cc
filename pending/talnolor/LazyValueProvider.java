/*
 * Picks its result by the type given at construction: 0 yields m15.b(), and any other value yields
 * a new gr over gyb.a.
 */
package talnolor;

public final class LazyValueProvider implements a54 {
    public final int type;

    public LazyValueProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return m15.b();
            default:
                return new gr<>(gyb.a);
        }
    }
}
