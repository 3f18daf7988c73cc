/*
 * Creates a fresh serializer on every invoke, chosen by the id fixed at construction. It builds an
 * object serializer for the FeedbackToProvider singleton, array-list serializers for ListEntry or
 * StationData, or FallbackSerializer.create() for any other id.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

import java.lang.annotation.Annotation;

public final class SerializerSupplier implements Function0 {
   public final int id;

   public SerializerSupplier(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0: {
         NavigationItem.FeedbackToProvider toProvider = NavigationItem.FeedbackToProvider.INSTANCE;
         // Copying the annotations from NavigationItem's descriptor gives the object serializer,
         // named feedbackToProvider, the same annotations as its parent type's serializer.
         Annotation[] annotations = NavigationItem.Companion.serializer().getDescriptor().getAnnotations().toArray(new Annotation[0]);
         return new ObjectSerializer<>("feedbackToProvider", toProvider, annotations);
      }
      case 1: {
         KSerializer entrySerializer = ListEntry.Companion.serializer();
         return new ArrayListSerializer<>(entrySerializer);
      }
      case 2: {
         KSerializer serializer = StationData.Companion.serializer();
         return new ArrayListSerializer<>(serializer);
      }
      default:
         return FallbackSerializer.create();
      }
   }
}
