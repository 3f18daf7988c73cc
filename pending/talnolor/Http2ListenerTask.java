/*
 * Queued task that hands one stream to its session's listener. If the listener throws IOException,
 * the failure is logged and the stream closed with PROTOCOL_ERROR.
 */
package talnolor;

import java.io.IOException;

public final class Http2ListenerTask extends QueuedTask {
    public final Http2Session session;
    public final StreamChannel stream;

    public Http2ListenerTask(String name, Http2Session session, StreamChannel stream) {
        super(name, true);
        this.session = session;
        this.stream = stream;
    }

    @Override
    public final long runOnce() {
        try {
            this.session.listener.onStream(this.stream);
        } catch (IOException e) {
            PlatformLogger.log("Http2Connection.Listener failure for " + this.session.connectionName, 4, e);
            try {
                this.stream.close(StreamErrorCode.PROTOCOL_ERROR, e);
            } catch (IOException unused) {
            }
        }
        // Every run returns -1 to the caller of runOnce.
        return -1L;
    }
}
