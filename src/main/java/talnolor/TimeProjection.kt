package talnolor

/** Projects a span of [millis] from a start time in a [TimeContext]. */
interface TimeProjection {
    fun project(start: Long, millis: Long, context: TimeContext): Long
}

interface TimeContext

class TimeSpan(val millis: Long)

class ProjectedTime(val value: Long)
