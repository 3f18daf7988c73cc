/*
 * Wraps a bit flag for one line ending, with flags 1, 2 and 4 listed in ALL. Equality and hashing
 * use only the flag, and toString names it.
 */
package talnolor;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class LineEnding {
    public final int flag;
    public static final List<LineEnding> ALL = CollectionsKt.listOf(new LineEnding[]{new LineEnding(1), new LineEnding(2), new LineEnding(4)});

    @Override
    public final String toString() {
        return LineEnding.describeLineEndings(this.flag);
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.flag);
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof LineEnding && this.flag == ((LineEnding)object).flag;
    }

    public LineEnding(int flag) {
        this.flag = flag;
    }

    public static String describeLineEndings(int flags) {
        if (flags == 1) {
            return "CR";
        }
        if (flags == 2) {
            return "LF";
        }
        if (flags == 4) {
            return "CRLF";
        }
        // A combined flag lists each ALL entry whose bit is set. For example, 3 gives "[CR, LF]"
        // and 7 gives all three, while 0, or 8 alone, gives "[]".
        ArrayList<LineEnding> arrayList = new ArrayList<>();
        for (LineEnding lineEnding : ALL) {
            if ((flags | lineEnding.flag) != flags) continue;
            arrayList.add(lineEnding);
        }
        return arrayList.toString();
    }
}
