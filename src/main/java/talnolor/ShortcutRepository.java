/*
 * Declares suspending operations on app shortcuts: looking them up by type, candidates or dynamic
 * set, reading their icon and label, and adding, updating or removing them. Each method takes a
 * trailing continuation and returns Object, following Kotlin's convention of returning either the
 * result or the suspended marker. The three write methods accept only ShortcutUpdateContinuation.
 */
package talnolor;

import de.talnolor.shortcuts.ShortcutCandidate;
import de.talnolor.shortcuts.ShortcutType;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;

public interface ShortcutRepository {
    Object addShortcuts(ArrayList arrayList, ShortcutUpdateContinuation continuation);

    Object getDynamicShortcuts(ContinuationImpl continuation);

    Object getShortcut(ShortcutType shortcutType, String str, Continuation continuation);

    Object getShortcutIcon(ShortcutType shortcutType, Continuation continuation);

    Object getShortcutLabel(ShortcutType shortcutType, String str, Continuation continuation);

    Object getShortcutsForCandidates(ShortcutCandidate[] shortcutCandidateArr, Continuation continuation);

    Object removeShortcuts(List list, ShortcutUpdateContinuation continuation);

    Object updateShortcuts(ArrayList arrayList, ShortcutUpdateContinuation continuation);
}
