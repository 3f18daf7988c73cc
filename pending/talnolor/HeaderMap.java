package talnolor;

import java.util.Map;

public final class HeaderMap extends StringValuesBase implements HeaderValues
{
    public HeaderMap(Map map) {
        super(map);
    }
    
    @Override
    public String toString() {
        return "Headers " + entries();
    }
}
