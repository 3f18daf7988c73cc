/*
 * Back handler that cancels the job of the request executor, if there is one. It then starts a new
 * request only when activeRequests is 0. It always returns false.
 */
package talnolor;

public final class DeferredRunnable2 implements BaseFragment.BackHandler {
    public final RequestFragment fragment;

    public DeferredRunnable2(RequestFragment requestFragment) {
        this.fragment = requestFragment;
    }

    @Override
    public final boolean run() {
        RequestFragment requestFragment = this.fragment;
        RequestExecutor requestExecutor = requestFragment.requestExecutor;
        if (requestExecutor != null) {
            requestExecutor.getJob().cancel(null);
        }
        if (requestFragment.requestState.activeRequests == 0) {
            requestFragment.startRequest(null, true);
        }
        return false;
    }
}
