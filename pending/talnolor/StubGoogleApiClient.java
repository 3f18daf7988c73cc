/*
 * API client and service connection with an empty capability set. It requires and provides no
 * sign-in, needs no scopes, offers no features, has no start action and reports a minimum APK
 * version of 0. getRemoteService and setConnectionResult do nothing. The connect, state,
 * disconnect, account and ServiceConnection methods throw instead of returning, so only the
 * capability queries complete without an exception.
 */
package talnolor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public final class StubGoogleApiClient implements ServiceApi.ApiClient, ServiceConnection {
    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @Override
    public final Set<Scope> getRequiredScopes() {
        // Collections.emptySet() is immutable, so callers cannot add scopes to the returned set.
        return Collections.emptySet();
    }

    @Override
    public final ApiFeature[] getAvailableFeatures() {
        // A new zero-length array is allocated on every call.
        return new ApiFeature[0];
    }

    @Override
    public final boolean providesSignIn() {
        return false;
    }

    @Override
    public final String getEndpointPackageName() {
        Checks.checkNotNull(null);
        throw null;
    }

    @Override
    public final String getStartServiceAction() {
        return null;
    }

    @Override
    public final void connect(ClientBase.ProgressCallbacks callbacks) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void disconnect() {
        throw null;
    }

    @Override
    public final void getRemoteService(AccountHandle accountHandle, Set<Scope> set) {
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw null;
    }

    @Override
    public final void setAccountName(String str) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void setConnectionResult(ConnectionStatus connectionStatus) {
    }
}
