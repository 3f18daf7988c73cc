/*
 * Returns a list serializer chosen by id: 0 gives haf.Message elements, and any other id gives
 * ListEntry elements.
 */
package talnolor;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import haf.Message;

public final class ListFactory implements Function0 {
   public final int $id;

   public ListFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return new ArrayListSerializer<>(Message.Companion.serializer());
      default:
         return new ArrayListSerializer<>(ListEntry.Companion.serializer());
      }
   }
}
