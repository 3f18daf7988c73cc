package talnolor;

import java.util.List;

/**
 * A labelled group of values; {@link ListExtractor} reads its items.
 */
public final class LabeledValue {
    public final List<?> items;

    public LabeledValue(List<?> items) {
        this.items = items;
    }
}
