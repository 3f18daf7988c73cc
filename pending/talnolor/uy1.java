/*
 * Continuation frame whose invokeSuspend stores the result in e, marks f, and calls xy1.a again
 * with this frame; the no-argument constructor throws.
 */
package talnolor;

@nd2(c = "androidx.compose.foundation.contextmenu.ContextMenuGestures_androidKt", f = "ContextMenuGestures.android.kt", l = {71}, m = "awaitFirstRightClickDown")
public final class uy1 extends l02 {
    public sv d;
    public Object e;
    public int f;

    public uy1() {
        super(null);
        throw null;
    }

    public uy1(j02 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.e = obj;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the lower bits of f.
        this.f |= Integer.MIN_VALUE;
        return xy1.a(null, this);
    }
}
