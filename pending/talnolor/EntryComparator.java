/*
 * Orders u7c.d entries by their a field through mv0.a; other element types fail the cast.
 */
package talnolor;

import java.util.Comparator;

public final class EntryComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return mv0.a(((u7c.d) obj).a, ((u7c.d) obj2).a);
    }
}
