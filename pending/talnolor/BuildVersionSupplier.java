package talnolor;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ReflectionUtilsKt;

import java.lang.reflect.Field;

/**
 * The id chosen at construction selects what invoke returns.
 */
public final class BuildVersionSupplier implements Callback {
   public final int id;

   public BuildVersionSupplier(int id) {
      this.id = id;
   }

   @Override
   public final Object invoke() {
      switch(this.id) {
      case 0: {
         AppState appState = AppUtils.appState;
         // Reads BUILD_VERSION_LABEL by reflection, so a missing class or field gives "" instead
         // of an error.
         Class buildConfig = ReflectionUtilsKt.tryGetClass("de.talnolor.android.BuildConfig");
         Object fallback = null;
         Field field;
         Object value;
         if (buildConfig != null && (field = ReflectionUtilsKt.tryGetField(buildConfig, "BUILD_VERSION_LABEL")) != null) {
            value = ReflectionUtilsKt.tryGetValue(field, null);
         } else {
            value = null;
         }
         // A non-String value is also treated as missing.
         String label = (String) (value instanceof String ? value : fallback);
         return label == null ? "" : label;
      }
      case 1:
         return CommonValue.instance;
      case 2:
         return new LazyValue<>(TextSerializer.INSTANCE);
      default:
         return Payload.Companion.serializer();
      }
   }
}
