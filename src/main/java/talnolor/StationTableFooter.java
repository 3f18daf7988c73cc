package talnolor;

/** The last row of a station board list, after its departures. */
public class StationTableFooter implements StationEntry {
}
