package talnolor

/** A source that observers attach to and detach from. */
interface ObservableSource {
    fun removeObserver(observer: SourceObserver)
}

interface SourceObserver

/** Something that holds a resource until it is disposed. */
interface DisposableResource {
    fun dispose()
}
