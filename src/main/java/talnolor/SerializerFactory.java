/*
 * Lazily produces one of five serializers picked by kind: entry, record, a list of record
 * elements, a sealed serializer for RedirectController.RedirectResult, or a list of strings for
 * any other kind. The static create returns the FactoryDefault serializer whatever the kind.
 */
package talnolor;

import java.lang.annotation.Annotation;

import de.talnolor.ticketing.web.RedirectController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerFactory implements Function0 {
    public final int kind;

    public SerializerFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The serializer that the lambda groups ProviderFactory, ProviderFactory2 and SettingsProvider hand out for
     * their last kind: the one of {@link FactoryDefault}.
     */
    public static KSerializer<FactoryDefault> create() {
        return FactoryDefault.Companion.serializer();
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            return SerializableEntry.Companion.serializer();
        }
        if (i == 1) {
            return SerializableRecord.Companion.serializer();
        }
        if (i == 2) {
            KSerializer elementSerializer = RecordElement.Companion.serializer();
            return new ArrayListSerializer<>(elementSerializer);
        }
        // Kinds 0 to 3 are matched explicitly; 4, negatives and any larger value get the string
        // list serializer.
        if (i != 3) {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new ArrayListSerializer<>(stringSerializer);
        }
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(RedirectController.RedirectResult.class);
        // This array and the serializer array below are passed as parallel arrays, so both must
        // keep the order Cancelled, then Completed.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(RedirectController.RedirectResult.Cancelled.class),
                Reflection.getOrCreateKotlinClass(RedirectController.RedirectResult.Completed.class)};
        RedirectController.RedirectResult.Cancelled cancelled = RedirectController.RedirectResult.Cancelled.INSTANCE;
        Annotation[] annotations = new Annotation[0];
        // Cancelled is a singleton, so it gets an ObjectSerializer under its fully qualified
        // serial name with no annotations; Completed uses its companion serializer.
        KSerializer[] serializers = {new ObjectSerializer<>("de.talnolor.ticketing.web.RedirectController.RedirectResult.Cancelled", cancelled,
                annotations), RedirectController.RedirectResult.Completed.Companion.serializer()};
        Annotation[] classAnnotations = new Annotation[0];
        // Builds the polymorphic serializer for RedirectResult from the base class, its two
        // subclasses and their serializers.
        return new SealedClassSerializer<>("de.talnolor.ticketing.web.RedirectController.RedirectResult", orCreateKotlinClass,
                subclasses, serializers);
    }
}
