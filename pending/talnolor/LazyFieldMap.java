/*
 * Makes a lazily held message field behave like its resolved value, and lets map iteration hand
 * such fields out as plain entries. equals, hashCode and toString all resolve the value with
 * getValue(null) and defer to it. EntryIterator passes through the entries of a backing map
 * iterator and wraps only those whose value is a LazyFieldMap in a LazyEntry. A LazyEntry resolves
 * its value when read and replaces the stored message when set.
 */
package talnolor;

import java.util.Iterator;
import java.util.Map;

public final class LazyFieldMap extends LazyFieldLite
{
    @Override
    public boolean equals(final Object o) {
        return this.getValue(null).equals(o);
    }
    
    @Override
    public int hashCode() {
        return this.getValue(null).hashCode();
    }
    
    @Override
    public String toString() {
        return this.getValue(null).toString();
    }
    
    public static final class EntryIterator<K> implements Iterator
    {
        public Iterator<Map.Entry<K, Object>> delegate;
        
        @Override
        public boolean hasNext() {
            return this.delegate.hasNext();
        }
        
        @Override
        public Object next() {
            final Map.Entry<K, Object> nextResult = this.delegate.next();
            // Entries with any other value, null included, are returned unchanged.
            if (!(nextResult.getValue() instanceof LazyFieldMap)) {
                return nextResult;
            }
            // Wrap lazy values so that reading the entry resolves the message
            final LazyEntry lazyEntry = new LazyEntry<>();
            lazyEntry.entry = nextResult;
            return lazyEntry;
        }
        
        @Override
        public void remove() {
            // Removal goes to the backing iterator, so the entry is removed from the underlying
            // map.
            this.delegate.remove();
        }
    }
    
    public static final class LazyEntry<K> implements Map.Entry<K, Object>
    {
        public Map.Entry<K, LazyFieldMap> entry;
        
        @Override
        public K getKey() {
            return this.entry.getKey();
        }
        
        @Override
        public Object getValue() {
            final LazyFieldLite obj = this.entry.getValue();
            // A null stored field reads as null instead of being resolved.
            if (obj == null) {
                return null;
            }
            return obj.getValue(null);
        }
        
        @Override
        public Object setValue(final Object o) {
            // Only MessageLite values are accepted. Anything else, null included, falls through to
            // the exception.
            if (o instanceof MessageLite) {
                final LazyFieldLite obj = this.entry.getValue();
                final MessageLite newValue = (MessageLite)o;
                final MessageLite oldValue = obj.a;
                // b is cleared and a is replaced, and the previous a is returned, which may be
                // null.
                obj.b = null;
                obj.a = newValue;
                return oldValue;
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }
}
