/*
 * Wraps a binder proxy, which must not be null, so that equality and hashing follow the remote
 * binder. Two wrappers are equal when isSameBinder says so, and the hash is getIdentity.
 * RemoteException from either call is rethrown as the unchecked RuntimeRemoteException, because
 * equals and hashCode cannot declare it.
 */
package talnolor;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class BinderWrapper {
    public final BinderProxy binder;

    public BinderWrapper(BinderProxy remoteInterface) {
        Preconditions.checkNotNull(remoteInterface);
        this.binder = remoteInterface;
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof BinderWrapper)) {
            return false;
        }
        try {
            return this.binder.isSameBinder(((BinderWrapper) object).binder);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.binder.getIdentity();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
