package talnolor;

/**
 * A row of the station board list: a header, a departure, the current position or the footer.
 */
public interface StationEntry {
}
