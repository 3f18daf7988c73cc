package talnolor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The variants of the bottom navigation bar offered in its property set.
 */
public enum NavigationBarVariant {
    DEFAULT;

    /** All values in declaration order, as the property set lists them. */
    public static final List<NavigationBarVariant> entries = Collections.unmodifiableList(Arrays.asList(values()));
}
