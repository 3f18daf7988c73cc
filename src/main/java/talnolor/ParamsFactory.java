/*
 * Returns a list serializer chosen by id: 0 gives ParamValue elements and 1 gives ParamOption
 * elements. Any other id, including negative ones, gives a list of plain strings.
 */
package talnolor;

import de.talnolor.data.IntervalPushAbo;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;

public final class ParamsFactory implements Function0 {
   public final int $id;

   public ParamsFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.$id) {
      case 0:
         return new ArrayListSerializer<>(ParamValue.Companion.serializer());
      case 1:
         return new ArrayListSerializer<>(ParamOption.Companion.serializer());
      default:
         IntervalPushAbo.Companion companion = IntervalPushAbo.Companion;
         return new ArrayListSerializer<>(StringSerializer.INSTANCE);
      }
   }
}
