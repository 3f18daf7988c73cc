/*
 * Supplies a value chosen by kind. Kind 0 reads the build year string from the app's build config
 * class by reflection. Kind 1 and every other kind return serializers.
 */
package talnolor;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ReflectionUtilsKt;

import java.lang.reflect.Field;
import kotlin.jvm.functions.Function0;

public final class BuildYearSupplier implements Function0 {
    public final int kind;

    public BuildYearSupplier(int kind) {
        this.kind = kind;
    }

    @Override // talnolor.Callback
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Class buildConfig = ReflectionUtilsKt.tryGetClass("de.talnolor.android.BuildConfig");
                Object obj = null;
                Field field;
                Object value;
                // A missing class or field leaves the value null instead of throwing.
                if (buildConfig != null && (field = ReflectionUtilsKt.tryGetField(buildConfig, "BUILD_YEAR")) != null) {
                    value = ReflectionUtilsKt.tryGetValue(field, null);
                } else {
                    value = null;
                }
                // A non-string value is treated like a missing one, so the result is that string
                // or an empty string, never null.
                String str = (String) (value instanceof String ? value : obj);
                return str == null ? "" : str;
            case 1:
                return VehicleClass.Companion.serializer();
            default:
                return SerializableRecord.Companion.serializer();
        }
    }
}
