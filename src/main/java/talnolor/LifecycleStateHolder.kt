package talnolor

/** Holds whether its lifecycle is started (between ON_START and ON_STOP). */
interface LifecycleStateHolder {
    var isStarted: Boolean
}
