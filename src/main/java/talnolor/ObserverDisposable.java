/*
 * Disposable handle that unregisters one observer from its source when disposed; each dispose call
 * repeats the removal request.
 */
package talnolor;

public final class ObserverDisposable implements DisposableResource {
    public final SourceObserver observer;
    public final ObservableSource owner;

    public ObserverDisposable(ObservableSource owner, SourceObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override // talnolor.DisposableResource
    public final void dispose() {
        this.owner.removeObserver(this.observer);
    }
}
