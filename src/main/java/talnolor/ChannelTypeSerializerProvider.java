/*
 * Supplies the ChannelType serializer from its companion on each call.
 */
package talnolor;

import kotlin.jvm.functions.Function0;

public final class ChannelTypeSerializerProvider implements Function0 {
   @Override
   public final Object invoke() {
      return ChannelType.Companion.serializer();
   }
}
