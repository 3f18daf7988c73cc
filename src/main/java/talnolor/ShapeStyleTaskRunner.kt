package talnolor

/** Takes tasks that run once a [NavigationSession] is at hand. */
interface ShapeStyleTaskRunner {
    fun enqueue(task: (NavigationSession) -> Unit)
}
