/*
 * Socket contract for sending text or bytes, closing with a code and a reason, or cancelling;
 * Factory builds an OkHttp WebSocket from a request and a listener.
 */
package talnolor;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public interface MessageSocket {
   boolean sendText(String text);

   boolean sendBytes(ByteString bytes);

   boolean close(int code, String reason);

   void cancel();

   public interface Factory {
      WebSocket create(Request request, WebSocketListener listener);
   }
}
