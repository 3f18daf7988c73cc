package talnolor;

import java.lang.annotation.Annotation;

/**
 * The id chosen at construction selects which serializer invoke builds.
 */
public final class SerializerSupplier implements Callback {
   public final int id;

   public SerializerSupplier(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      // Ids 0 to 2 map to specific serializers; any other id falls through to the fallback
      // serializer.
      switch(this.id) {
      case 0: {
         FeedbackAction.ToProvider toProvider = FeedbackAction.ToProvider.INSTANCE;
         Annotation[] annotations = {new FeedbackAction.Meta.Marker()};
         return new SingletonSerializer<>("feedbackToProvider", toProvider, annotations);
      }
      case 1: {
         ListEntry.Serializer entrySerializer = ListEntry.Serializer.INSTANCE;
         return new LazyValue<>(entrySerializer);
      }
      case 2: {
         DataSerializer serializer = StationData.Companion.serializer();
         return new LazyValue<>(serializer);
      }
      default:
         return FallbackSerializer.create();
      }
   }
}
