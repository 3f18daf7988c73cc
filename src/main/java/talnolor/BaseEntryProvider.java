package talnolor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the loaded board into the rows of the station board list; the header message, when it
 * shows, comes first and the footer last.
 */
public abstract class BaseEntryProvider {
    public final Context context;
    public final StationTableData tableData;
    public final StationBoardHeaderMessage header;
    public final StationTableFooter footer;

    public BaseEntryProvider(Context context, StationTableData tableData, StationBoardHeaderMessage header, StationTableFooter footer) {
        this.context = context;
        this.tableData = tableData;
        this.header = header;
        this.footer = footer;
    }

    /** The rows of the board, departures shown expanded when asked. */
    public abstract List<StationEntry> buildEntries(boolean expanded);

    /** The rows built last, with the station board entries highlighted or not. */
    public abstract ArrayList updateEntries(boolean highlighted);

    /** Moves the header message to the front and the footer to the end; the other rows keep their order. */
    public void sortEntries(List entries) {
        Collections.sort(entries, (a, b) -> Integer.compare(rank(a), rank(b)));
    }

    private static int rank(Object entry) {
        if (entry instanceof StationBoardHeaderMessage) {
            return -1;
        }
        return entry instanceof StationTableFooter ? 1 : 0;
    }
}
