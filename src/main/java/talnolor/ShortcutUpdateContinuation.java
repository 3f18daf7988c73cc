/*
 * Holds the suspended state of ShortcutUpdateTask.updateDynamicShortcuts across its four
 * suspension points. Resuming stores the result and calls the method again with this object.
 */
package talnolor;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.shortcuts.ShortcutUpdateTask", f = "ShortcutUpdateTask.kt", l = {52, 56, 62, 66}, m = "updateDynamicShortcuts")
public final class ShortcutUpdateContinuation extends ContinuationImpl {
    // Untyped fields keep the method's local values alive between suspension points.
    public Object candidates;
    public Object shortcutType;
    public Object shortcuts;
    public Object remaining;
    public ShortcutUpdateTask task;
    public Context context;
    public Object result;
    public int label;
    public final ShortcutUpdateTask owner;

    public ShortcutUpdateContinuation(ShortcutUpdateTask shortcutUpdateTask, ContinuationImpl continuation) {
        super(continuation);
        this.owner = shortcutUpdateTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so updateDynamicShortcuts reuses this continuation
        // instead of creating another one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.updateDynamicShortcuts(null, this);
    }
}
