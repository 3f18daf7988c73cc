/*
 * Returns a list serializer chosen by id: 0 gives Journey elements, 1 gives strings through the
 * built-in String serializer, and any other id gives ResourceEntry elements. Unknown ids never
 * fail; they fall through to the last case.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class ResourceFactory implements Function0 {
   public final int $id;

   public ResourceFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return new ArrayListSerializer<>(Journey.Companion.serializer());
      case 1:
         return new ArrayListSerializer<>(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
      default:
         return new ArrayListSerializer<>(ResourceEntry.Companion.serializer());
      }
   }
}
