package talnolor;

public final class ResourceFactory implements Callback {
   public final int $id;

   public ResourceFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      // Id 0 gives journeys and id 1 the built-in element list. Every other id gives resource
      // entries.
      switch(this.$id) {
      case 0:
         return new ListSerializer<>(Journey.$serializer.INSTANCE);
      case 1:
         return new ListSerializer<>(BuiltinSerializers.elementSerializer);
      default:
         return new ListSerializer<>(ResourceEntry.$serializer.INSTANCE);
      }
   }
}
