/*
 * Loads an optional OptionGroupDefinition from the fragment's arguments under the UI_GROUP key.
 * The JsonParcel stored there carries either the object itself or its JSON text, which is decoded
 * with the default Json instance. The result is null when there are no arguments, no parcel, or no
 * JSON text.
 */
package talnolor;

import android.os.Bundle;

import de.talnolor.utils.JsonParcel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class UiGroupLoader implements Function0 {
   public final PreprocessorOptionsScreen fragment;

   public UiGroupLoader(PreprocessorOptionsScreen fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      Bundle arguments = this.fragment.getArguments();
      Object group = null;
      if (arguments != null) {
         KSerializer<OptionGroupDefinition> serializer = OptionGroupDefinition.Companion.serializer();
         JsonParcel parcel = BundleUtils.getParcelable(arguments, "de.talnolor.arguments.UI_GROUP", JsonParcel.class);
         if (parcel != null) {
            JsonParcel.Payload content = parcel.getContent();
            // A payload that is already deserialised is used as it is; only the bundle form needs
            // decoding.
            if (content instanceof JsonParcel.Payload.FromSerializableX) {
               group = (OptionGroupDefinition)((JsonParcel.Payload.FromSerializableX)parcel.getContent()).getData();
            } else {
               // Any other payload kind throws NoWhenBranchMatchedException instead of returning
               // null.
               if (!(content instanceof JsonParcel.Payload.FromBundle)) {
                  throw new NoWhenBranchMatchedException();
               }

               if (((JsonParcel.Payload.FromBundle)parcel.getContent()).getJson() != null) {
                  // Malformed JSON makes decodeFromString throw, and that exception reaches the
                  // caller.
                  group = Json.Default.decodeFromString((DeserializationStrategy)serializer, ((JsonParcel.Payload.FromBundle)parcel.getContent()).getJson());
               }
            }
         }

         group = (OptionGroupDefinition)group;
      }

      return group;
   }
}
