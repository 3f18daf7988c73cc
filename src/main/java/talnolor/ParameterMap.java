/*
 * Ktor Parameters over the given map with case-insensitive names; toString prefixes the entries
 * with "Parameters".
 */
package talnolor;

import io.ktor.http.Parameters;
import io.ktor.util.StringValuesImpl;
import java.util.Map;

public final class ParameterMap extends StringValuesImpl implements Parameters {
    public ParameterMap(Map map) {
        super(true, map);
    }

    @Override
    public final String toString() {
        return "Parameters " + entries();
    }
}
