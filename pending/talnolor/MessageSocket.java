package talnolor;

public interface MessageSocket {
   /**
    * Each send and close call reports success as a boolean.
    */
   boolean sendText(String text);

   boolean sendBytes(ByteData bytes);

   boolean close(int code, String reason);

   void cancel();

   public interface Factory {
      SocketHandle create(SocketRequest request, SocketListener listener);
   }
}
