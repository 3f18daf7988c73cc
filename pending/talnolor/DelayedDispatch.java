/*
 * Runnable that, when run, hands the stored item to the stored dispatcher's a, deferring that
 * call.
 */
package talnolor;

public final  class DelayedDispatch implements Runnable {
    public final xg7 dispatcher;
    public final eod item;

    public DelayedDispatch(xg7 dispatcher, eod item) {
        this.dispatcher = dispatcher;
        this.item = item;
    }

    @Override
    public final void run() {
        this.dispatcher.a(this.item);
    }
}
