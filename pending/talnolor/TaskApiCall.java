/*
 * Base for a remote API call that reports each outcome to a CompletionCallback: subclasses
 * implement execute, and doExecute runs it and routes the failures. Remote errors become a Status
 * via StatusUtils and reach the callback through onFailure as a StatusException, while runtime
 * exceptions are handed to the callback unchanged.
 */
package talnolor;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall extends ApiCall {
    public final CompletionCallback callback;

    public TaskApiCall(int i, CompletionCallback callback) {
        super(i);
        this.callback = callback;
    }

    public abstract void execute(ApiClientContext clientContext);

    @Override
    public final void onFailure(Status status) {
        this.callback.fail(new StatusException(status));
    }

    @Override
    public final void doExecute(ApiClientContext clientContext) throws DeadObjectException {
        try {
            executeRemote(clientContext);
        } catch (DeadObjectException e) {
            onFailure(StatusUtils.fromException(e));
            throw e;
        } catch (RemoteException e) {
            onFailure(StatusUtils.fromException(e));
        } catch (RuntimeException e) {
            this.callback.fail(e);
        }
    }

    /**
     * Declares RemoteException so the checked catch clauses in doExecute compile, since the
     * abstract execute declares none.
     */
    private void executeRemote(ApiClientContext clientContext) throws RemoteException {
        execute(clientContext);
    }

    @Override
    public final void onRuntimeError(RuntimeException runtimeException) {
        this.callback.fail(runtimeException);
    }
}
