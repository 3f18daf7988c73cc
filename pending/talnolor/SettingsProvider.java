/*
 * Lazily supplies one serializer chosen by the fixed index.
 */
package talnolor;

import java.lang.annotation.Annotation;

public final  class SettingsProvider implements Function0 {
    public final int index;

    public SettingsProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Index 0 gives an object serializer for the EosTicketSettings singleton under the name
        // "eosTicketSettings", carrying the discriminator annotation. Index 1 gives a list
        // serializer of SerializableOption, and index 2 a list of RequestFilter. Any other index
        // falls back to SerializerFactory.create().
        switch (this.index) {
            case 0:
                NavigationItem.EosTicketSettings eosTicketSettings = NavigationItem.EosTicketSettings.INSTANCE;
                Annotation[] annotations = {new NavigationItem.Discriminator.DiscriminatorAnnotation()};
                return new ObjectSerializer("eosTicketSettings", eosTicketSettings, annotations);
            case 1:
                SerializableOption.Serializer optionSerializer = SerializableOption.Serializer.INSTANCE;
                return new ArrayListSerializer(optionSerializer);
            case 2:
                RequestFilter.Serializer filterSerializer = RequestFilter.Serializer.INSTANCE;
                return new ArrayListSerializer(filterSerializer);
            default:
                return SerializerFactory.create();
        }
    }
}
