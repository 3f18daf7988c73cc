/*
 * Lazily builds one of four serializers chosen by kind: an object serializer for the
 * myMovementProfile navigation item, a list serializer for ProfileSettings or ProfileEntry, or the
 * ProfileOverview serializer.
 */
package talnolor;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.ObjectSerializer;

public final class ProfileFactory implements Function0 {
    public final int kind;

    public ProfileFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i == 0) {
            NavigationItem.MyMovementProfile myMovementProfile = NavigationItem.MyMovementProfile.INSTANCE;
            // Copies the annotations of the NavigationItem descriptor onto the object serializer.
            Annotation[] annotations = NavigationItem.Companion.serializer().getDescriptor().getAnnotations().toArray(new Annotation[0]);
            return new ObjectSerializer<>("myMovementProfile", myMovementProfile, annotations);
        }
        if (i == 1) {
            KSerializer serializer = ProfileSettings.Companion.serializer();
            return new ArrayListSerializer<>(serializer);
        }
        // Any kind other than 0, 1 and 2, negatives included, falls through to ProfileOverview;
        // kind 2 yields a list of ProfileEntry.
        if (i != 2) {
            return ProfileOverview.Companion.serializer();
        }
        ProfileEntry.Serializer entrySerializer = ProfileEntry.Serializer.INSTANCE;
        return new ArrayListSerializer<>(entrySerializer);
    }
}
