/*
 * Supplies a value chosen by kind. Kind 0 reads APPLICATION_ID from a BuildConfig class by
 * reflection, and 1 yields Unit. Kinds 2 and 3 build list serializers for strings and
 * CatalogEntry, and any other kind, negatives included, builds one for Attribute. Each call to a
 * serializer kind creates a new serializer.
 */
package talnolor;

import de.talnolor.utils.ReflectionUtilsKt;

import java.lang.reflect.Field;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.Unit;

public final class ConstantProvider implements Function0 {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object fieldValue = null;
        switch (kind) {
            case 0:
                // Each reflective lookup may yield null, and a null at any step leaves fieldValue
                // null so that an empty string is returned.
                Class<?> buildConfigClass = ReflectionUtilsKt.tryGetClass("de.talnolor.android.BuildConfig");
                if (buildConfigClass != null) {
                    Field applicationIdField = ReflectionUtilsKt.tryGetField(buildConfigClass, "APPLICATION_ID");
                    if (applicationIdField != null) {
                        fieldValue = ReflectionUtilsKt.tryGetValue(applicationIdField, null);
                    }
                }
                // A field value that is not a String is treated like a missing one.
                String str = fieldValue instanceof String ? (String) fieldValue : null;
                return str == null ? "" : str;
            case 1:
                // Kinds 1 through 4 return Unit or a fixed list serializer, and every kind
                // above 3 yields the attribute list serializer.
                return Unit.INSTANCE;
            case 2:
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            case 3:
                return new ArrayListSerializer<>(CatalogEntry.Companion.serializer());
            default:
                return new ArrayListSerializer<>(Attribute.Companion.serializer());
        }
    }
}
