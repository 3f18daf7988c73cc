package talnolor;

import android.os.IBinder;

/** A parcelled holder of a binder. */
public final class BinderHolder {
    public final IBinder binder;

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }
}
