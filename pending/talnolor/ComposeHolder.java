package talnolor;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Deprecated
public abstract class ComposeHolder {
    public static final Set observers = Collections.newSetFromMap(new WeakHashMap<>());

    @Deprecated
    public interface AdapterCallback extends BaseAdapterCallback {
    }

    @Deprecated
    public interface DisposeCallback extends BaseDisposeCallback {
    }
}
