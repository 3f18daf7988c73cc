package talnolor

/** Owns the registered listeners, which are detached from it when their work fails. */
interface CancelOwner {
    val listeners: MutableCollection<ListenerRegistry.ListenerRef>
}
