package de.talnolor.model

/**
 * The realtime state of a connection: no information, in time, too late to make it, or cancelled.
 */
enum class ProblemState {
    NO_INFO,
    IN_TIME,
    TOO_LATE,
    CANCEL,
}
