package talnolor;

import android.os.RemoteException;

/**
 * The remote interface that a {@link BinderWrapper} holds: two wrappers are equal when their remote objects are the
 * same binder, and hash by the remote object's identity. Each call crosses the binder and may throw
 * {@link RemoteException}.
 */
public interface BinderProxy {
    /** Whether {@code other} stands for the same remote object as this one. */
    boolean isSameBinder(BinderProxy other) throws RemoteException;

    /** The identity (hash code) of the remote object. */
    int getIdentity() throws RemoteException;
}
