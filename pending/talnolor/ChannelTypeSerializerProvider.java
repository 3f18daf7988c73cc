package talnolor;

public final class ChannelTypeSerializerProvider implements Callback {
   @Override
   public final Object invoke() {
      // Supplies the channel type serializer lazily.
      return ChannelType.Companion.serializer();
   }
}
