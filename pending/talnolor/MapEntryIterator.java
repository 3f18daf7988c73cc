/*
 * Each next call builds an lt8 from the map and two adjacent entries of d.
 */
package talnolor;

public final class MapEntryIterator<K, V> extends gzc {
    public final wq9<K, V> map;

    public MapEntryIterator(wq9<K, V> map) {
        this.map = map;
    }

    @Override
    public final Object next() {
        int i = this.f;
        // Steps by two: with f = 4 the call reads d[4] and d[5] and leaves f at 6.
        this.f = i + 2;
        return new lt8(this.map, this.d[i], this.d[i + 1]);
    }
}
