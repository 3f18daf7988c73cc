package talnolor;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.ThreadContextElement;

/**
 * Fold step over context elements: keeps the first ThreadContextElement found and ignores later ones.
 */
public final  class FirstNonNullResolver implements Function2 {
    @Override
    public final Object invoke(Object obj, Object elementObj) {
        ThreadContextElement found = (ThreadContextElement) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) elementObj;
        if (found != null) {
            return found;
        }
        if (!(element instanceof ThreadContextElement)) {
            return null;
        }
        return (ThreadContextElement) element;
    }
}
