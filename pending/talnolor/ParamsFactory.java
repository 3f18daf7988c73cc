package talnolor;

import de.talnolor.data.IntervalPushAbo;

public final class ParamsFactory implements Callback {
   public final int $id;

   public ParamsFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      // Id 0 gives the value list serializer and id 1 the option list serializer. Every other id
      // gives a plain string list.
      switch(this.$id) {
      case 0:
         return new ListSerializer<>(ParamValue.$serializer.INSTANCE);
      case 1:
         return new ListSerializer<>(ParamOption.$serializer.INSTANCE);
      default:
         IntervalPushAbo.Companion companion = IntervalPushAbo.Companion;
         return new ListSerializer<>(StringSerializer.INSTANCE);
      }
   }
}
