/*
 * Holds a listener, a lock object and a list of listeners.
 */
package talnolor;

import java.util.ArrayList;

public final class LockedListHolder<T> {
   public StateListener listener;
   public Object lock = new Object();
   public final ArrayList listeners = new ArrayList<>();
}
