package talnolor;

import java.util.Comparator;
import java.util.Map;

/** Orders stops (name to distance in metres) by their distance, nearest first. */
public final class DistanceComparator implements Comparator<Map.Entry> {
    @Override
    public int compare(Map.Entry a, Map.Entry b) {
        return Integer.compare((Integer) a.getValue(), (Integer) b.getValue());
    }
}
