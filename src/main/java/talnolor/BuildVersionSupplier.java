/*
 * Builds one of four values each time invoke runs, chosen by the id fixed at construction: a build
 * version label read by reflection, the shared CommonValue instance, a serializer for lists of
 * strings, or the VersionPayload serializer. Any id other than 0, 1 or 2 yields the VersionPayload
 * serializer.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ReflectionUtilsKt;

import java.lang.reflect.Field;

public final class BuildVersionSupplier implements Function0 {
   public final int id;

   public BuildVersionSupplier(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0: {
         AppUtils appState = AppUtils.INSTANCE;
         Class buildConfig = ReflectionUtilsKt.tryGetClass("de.talnolor.android.BuildConfig");
         Object fallback = null;
         Field field;
         Object value;
         // A missing class, a missing field or a non-String value all end in the empty string, so
         // callers never get null.
         if (buildConfig != null && (field = ReflectionUtilsKt.tryGetField(buildConfig, "BUILD_VERSION_LABEL")) != null) {
            value = ReflectionUtilsKt.tryGetValue(field, null);
         } else {
            value = null;
         }
         String label = (String) (value instanceof String ? value : fallback);
         return label == null ? "" : label;
      }
      case 1:
         return CommonValue.instance;
      case 2:
         return new ArrayListSerializer<>(StringSerializer.INSTANCE);
      default:
         return VersionPayload.Companion.serializer();
      }
   }
}
