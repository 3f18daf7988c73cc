/*
 * Header values backed by a map, with names compared case-insensitively. toString prints "Headers"
 * followed by the entries.
 */
package talnolor;

import io.ktor.http.Headers;
import io.ktor.util.StringValuesImpl;
import java.util.Map;

public final class HeaderMap extends StringValuesImpl implements Headers
{
    public HeaderMap(Map map) {
        super(true, map);
    }
    
    @Override
    public String toString() {
        return "Headers " + entries();
    }
}
