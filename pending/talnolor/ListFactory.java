package talnolor;

public final class ListFactory implements Callback {
   public final int $id;

   public ListFactory(int id) {
      this.$id = id;
   }

   @Override
   public final Object invoke() {
      // Id 0 gives messages, and every other id gives list entries.
      switch(this.$id) {
      case 0:
         return new ListSerializer<>(Message.$serializer.INSTANCE);
      default:
         return new ListSerializer<>(ListEntry.Companion.serializer());
      }
   }
}
