/*
 * Applies a connection result to a vyd. It looks up a holder in connection.f.j under connection.b
 * and does nothing if none is found. On success it sets connection.e and calls client.e.
 */
package talnolor;

import android.util.Log;

public final class uyd implements Runnable {
    public final iq1 d;
    public final vyd e;

    public uyd(vyd connection, iq1 connectionResult) {
        this.d = connectionResult;
        this.e = connection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        vyd connection = this.e;
        syd apiHolder = (syd) connection.f.j.get(connection.b);
        if (apiHolder != null) {
            iq1 connectionResult = this.d;
            // A failed result goes to apiHolder.l and the client is not called.
            if (!connectionResult.f()) {
                apiHolder.l(connectionResult, null);
                return;
            }
            connection.e = true;
            um.e client = connection.a;
            if (!client.p()) {
                try {
                    client.e(null, client.a());
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    client.b("Failed to get service from broker.");
                    apiHolder.l(new iq1(10), null);
                    return;
                }
            }
            // When client.p() is already true, client.e runs only with a non-null accountAccessor.
            if (connection.e) {
                wj6 accountAccessor = connection.c;
                if (accountAccessor != null) {
                    client.e(accountAccessor, connection.d);
                }
            }
        }
    }
}
