/*
 * Formats a millisecond count as a compact duration, largest unit first, and holds a shared date
 * format for timestamps with milliseconds.
 */
package talnolor;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DurationFormatter {
    public static final SimpleDateFormat DATE_FORMAT;
    public static final StringBuilder BUILDER;

    static {
        Locale locale = Locale.ROOT;
        DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", locale);
        new SimpleDateFormat("MM-dd HH:mm:ss", locale);
        BUILDER = new StringBuilder(33);
    }

    /**
     * Units whose amount is zero are left out; for example 90061001 gives 1d1h1m1s1ms, and 3600500
     * gives 1h500ms.
     */
    public static void appendDuration(long j, StringBuilder sb) {
        if (j == 0) {
            sb.append("0s");
            return;
        }
        // Grows the builder once, so the appends below need not resize it repeatedly.
        sb.ensureCapacity(sb.length() + 27);
        int i = 0;
        if (j < 0) {
            sb.append("-");
            // Long.MIN_VALUE cannot be negated in a long, so it is replaced by Long.MAX_VALUE and
            // flagged in i.
            if (j == Long.MIN_VALUE) {
                j = Long.MAX_VALUE;
                i = 1;
            } else {
                j = -j;
            }
        }
        // The day length, 86400000, fits in an int, so the constant product does not overflow.
        if (j >= 24 * 3600000) {
            sb.append(j / (24 * 3600000));
            sb.append("d");
            j %= 24 * 3600000;
        }
        // In the flagged case, the remainder after days is overwritten with a fixed value instead
        // of the one derived from Long.MAX_VALUE.
        if (1 == i) {
            j = 25975808;
        }
        if (j >= 3600000) {
            sb.append(j / 3600000);
            sb.append("h");
            j %= 3600000;
        }
        if (j >= 60000) {
            sb.append(j / 60000);
            sb.append("m");
            j %= 60000;
        }
        if (j >= 1000) {
            sb.append(j / 1000);
            sb.append("s");
            j %= 1000;
        }
        if (j > 0) {
            sb.append(j);
            sb.append("ms");
        }
    }
}
