/*
 * Encoder that is also a CompositeEncoder, exposing its Json session and accepting an
 * ElementListener.
 */
package talnolor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;

public interface SessionHolder extends Encoder, CompositeEncoder {
    Json getSession();

    void setListener(ElementListener listener);
}
