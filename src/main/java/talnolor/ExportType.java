package talnolor;

/** The ways a connection or a location is exported. */
public enum ExportType {
    CALENDAR
}
