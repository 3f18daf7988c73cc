package talnolor;

import java.util.Map;

/**
 * A string-valued map whose toString prefixes the entries with "Parameters ".
 */
public final class ParameterMap extends StringValuesBase implements ParameterValues {
    public ParameterMap(Map map) {
        super(map);
    }

    @Override
    public final String toString() {
        return "Parameters " + entries();
    }
}
