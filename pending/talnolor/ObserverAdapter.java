/*
 * Observer whose reaction is chosen by the type given at construction. Type 0 calls b() on the
 * target as an m04. Any other type treats the target as a PushCenterScreen and posts a runnable to
 * its handler.
 */
package talnolor;

import android.os.Handler;

public final class ObserverAdapter implements sc9 {
    public final int type;
    public final Object target;

    public ObserverAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        // The cast runs before the switch, so type 0 also needs a Boolean or null value; anything
        // else throws ClassCastException.
        Boolean expanded = (Boolean) obj;
        switch (type) {
            case 0:
                ((m04) this.target).b();
                return;
            default: {
                PushCenterScreen pushCenterScreen = (PushCenterScreen) this.target;
                Handler handler = pushCenterScreen.l;
                // This is an identity test against Boolean.TRUE, so false and null both post e5a.
                // Posting defers the work to the handler's looper instead of running it inline.
                if (expanded == Boolean.TRUE) {
                    handler.post(new i5a(pushCenterScreen));
                } else {
                    handler.post(new e5a(0, pushCenterScreen));
                }
                return;
            }
        }
    }
}
