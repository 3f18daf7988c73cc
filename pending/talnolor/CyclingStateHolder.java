package talnolor;

import java.util.List;

/**
 * Holds a list of labelled options and publishes the current one, moving forward cyclically.
 */
public final class CyclingStateHolder<T> {
    public int index;
    public final String key;
    public final List<km9<String, T>> items;
    public final boolean repeat;
    public final String label;
    public final gt8<km9<String, T>> liveData;

    public CyclingStateHolder(String defaultKey, String label, List defaultOptions, boolean repeat) {
        this.key = defaultKey;
        this.items = defaultOptions;
        this.repeat = repeat;
        this.label = label;
        // The first live value is taken from the list at construction, via ks0.H.
        this.liveData = new gt8<>(ks0.H(this.items));
    }

    // Moves to the next option, wrapping around at the end
    public final void advance() {
        int next = this.index + 1;
        // Modulo wraps the index: with three items, 2 goes to 0; an empty list throws here.
        this.index = next % this.items.size();
        this.liveData.postValue(this.items.get(this.index));
    }

    /**
     * Publishes a value outside the list without moving the index, so the next advance goes on
     * from the old position.
     */
    public final void set(T defaultOption) {
        gt8 liveData = this.liveData;
        String valueOf = String.valueOf(defaultOption);
        liveData.postValue(new km9(valueOf, defaultOption));
    }

    public final Object getValue(p31 composer) {
        composer.L(944357245);
        composer.L(688323521);
        gt8<km9<String, T>> liveData = this.liveData;
        composer.L(1849434622);
        // The transform is created once and remembered by the composer, so each recomposition
        // reuses it.
        Object mapper = composer.f();
        if (mapper == p31.a.a) {
            mapper = new j2a();
            composer.E(mapper);
        }
        c54 transform = (c54) mapper;
        composer.D();
        // Uses the value taken from the list via ks0.H as the initial state until the live value
        // arrives.
        mrb state = tn7.c(wwc.b(liveData, transform), ks0.H(this.items).e, composer, 0);
        composer.D();
        Object value = state.getValue();
        composer.D();
        return value;
    }

    public CyclingStateHolder(String defaultKey, List defaultOptions) {
        this(defaultKey, null, defaultOptions, true);
    }
}
