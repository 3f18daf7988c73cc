package talnolor;

import de.talnolor.model.StationTable2;
import de.talnolor.model.StationTableEntry;

import java.util.Collections;
import java.util.List;

/** A loaded station board and the rows it lists. */
public class StationTableData {
    /** The board; null while none is loaded. */
    public StationTable2 table;
    public List<StationTableEntry> rows = Collections.emptyList();

    public StationTableData(StationTable2 table, List<StationTableEntry> rows) {
        this.table = table;
        this.rows = rows;
    }
}
