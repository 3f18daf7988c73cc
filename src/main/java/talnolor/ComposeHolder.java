/*
 * Holds a set of observers backed by a WeakHashMap, so an entry disappears once nothing else
 * references it. It also declares two callback interfaces that add nothing to the connection
 * listener interfaces they extend.
 */
package talnolor;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Deprecated
public abstract class ComposeHolder {
    public static final Set observers = Collections.newSetFromMap(new WeakHashMap<>());

    @Deprecated
    public interface AdapterCallback extends ConnectionCallbacks {
    }

    @Deprecated
    public interface DisposeCallback extends OnConnectionFailedListener {
    }
}
