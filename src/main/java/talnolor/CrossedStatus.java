package talnolor;

/** How a selection's start and end lie: start before end, after it, or at the same offset. */
public enum CrossedStatus {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
