package talnolor;

/**
 * Fold step over context elements: keeps the first zmc found and ignores later ones.
 */
public final  class FirstNonNullResolver implements Function2 {
    @Override
    public final Object invoke(Object obj, Object elementObj) {
        zmc found = (zmc) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) elementObj;
        if (found != null) {
            return found;
        }
        if (!(element instanceof zmc)) {
            return null;
        }
        return (zmc) element;
    }
}
