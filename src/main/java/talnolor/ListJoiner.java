/*
 * Joins list items into one string, where flags bit 1 forces ", " as the separator and bit 32
 * drops the transform; throwUnsupported throws UnsupportedOperationException with the given
 * message.
 */
package talnolor;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListJoiner {

    public static String join(List list, String separator, Function1 transform, int flags) {
        if ((flags & 1) != 0)
            separator = ", ";

        boolean isText = true;
        if ((flags & 32) != 0)
            transform = null;

        StringBuilder sb = new StringBuilder();
        sb.append((Object) "");

        int index = 0;
        int size = list.size();
        int count = 0;
        while(index < size) {
            Object item = list.get(index);
            count++;
            // The separator goes before every item but the first, so [a, b, c] with ", " gives "a,
            // b, c", and an empty list gives an empty string.
            if (count > 1) {
                sb.append((CharSequence) separator);
            }

            if (transform != null) {
                sb.append((CharSequence)transform.invoke(item));
            } else {
                // Without a transform, null and CharSequence items are appended as they are,
                // Characters as one char, and anything else through String.valueOf.
                if (item == null ? isText : item instanceof CharSequence) {
                    sb.append((CharSequence)item);
                } else if (item instanceof Character) {
                    sb.append((char)((Character)item).charValue());
                } else {
                    sb.append((CharSequence) String.valueOf(item));
                }
            }

            index++;
        }

        sb.append((Object) "");
        return sb.toString();
    }

    public static final void throwUnsupported(String str) {
        throw new UnsupportedOperationException(str);
    }
}
