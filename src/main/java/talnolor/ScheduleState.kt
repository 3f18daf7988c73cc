package talnolor

import kotlinx.serialization.Serializable

/** The server state of a subscription. */
@Serializable
enum class ScheduleState {
    NONE,
    ACTIVE,
    DEACTIVATED_BY_USER,
    END_OF_MONITORING,
    EXPIRED,
    INVALID,
    MONITORING,
    NOT_MATCHING,
    SNOOZED_TODAY,
}
