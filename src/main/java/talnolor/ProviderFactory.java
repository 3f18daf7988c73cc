/*
 * Returns a serializer chosen by id: 0 gives the ProviderDefinition serializer itself, 1 gives
 * whatever SerializerFactory.create builds, and any other id gives a list of model Message
 * elements.
 */
package talnolor;

import de.talnolor.model.Message;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ProviderFactory implements Function0 {
   public final int $id;

   public ProviderFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return ProviderDefinition.Companion.serializer();
      case 1:
         return SerializerFactory.create();
      default:
         return new ArrayListSerializer<>(Message.Companion.serializer());
      }
   }
}
