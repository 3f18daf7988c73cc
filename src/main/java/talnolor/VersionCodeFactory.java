/*
 * Produces, depending on kind, the app's version code or a list serializer: 0 reads
 * TALNOLOR_VERSION_CODE from BuildConfig by reflection, 1 gives a list of VersionEntry, and any
 * other kind a list of VersionNote.
 */
package talnolor;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ReflectionUtilsKt;

import java.lang.reflect.Field;

public final class VersionCodeFactory implements Function0 {
    public final int kind;

    public VersionCodeFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppUtils versionCode = AppUtils.INSTANCE;
                Class buildConfig = ReflectionUtilsKt.tryGetClass("de.talnolor.android.BuildConfig");
                // Each reflective step may yield null, and a null skips the later steps, so a
                // missing class, field or value ends at the default.
                Field field = buildConfig != null ? ReflectionUtilsKt.tryGetField(buildConfig, "TALNOLOR_VERSION_CODE") : null;
                Object value = field != null ? ReflectionUtilsKt.tryGetValue(field, null) : null;
                // Only an Integer is accepted; a value of any other type, such as a Long, counts
                // as missing.
                Integer num = value instanceof Integer ? (Integer) value : null;
                if (num != null) {
                    return Integer.valueOf(num.intValue());
                }
                // Falls back to 0 when the version code can't be read.
                return 0;
            case 1:
                return new ArrayListSerializer<>(VersionEntry.Serializer.INSTANCE);
            default:
                return new ArrayListSerializer<>(VersionNote.Serializer.INSTANCE);
        }
    }
}
