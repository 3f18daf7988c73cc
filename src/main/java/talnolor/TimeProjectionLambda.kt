/*
 * Adapts TimeProjection to a two-argument function: it calls project with 0L, the span's millis
 * and the context, and wraps the result in ProjectedTime.
 */
package talnolor

class TimeProjectionLambda(
    private val projector: TimeProjection
) : Function2<TimeSpan, TimeContext, ProjectedTime> {
    override fun invoke(p1: TimeSpan, p2: TimeContext): ProjectedTime =
        ProjectedTime(projector.project(0L, p1.millis, p2))
}
