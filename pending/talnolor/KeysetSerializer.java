/*
 * Base for serializers that turn key parameters of one class into a serialization format;
 * subclasses implement serializeKey.
 */
package talnolor;

import java.security.GeneralSecurityException;

public abstract class KeysetSerializer<ParametersT extends KeyParameters, SerializationT extends SerializationFormat> {
    public final Class<ParametersT> parametersClass;
    public final Class<SerializationT> serializationClass;

    @SuppressWarnings("unchecked")
    public KeysetSerializer(Class parametersClass) {
        this.parametersClass = parametersClass;
        // serializationClass is always ProtoSerialization, whatever SerializationT is, because of
        // the raw cast.
        this.serializationClass = (Class<SerializationT>) (Class) ProtoSerialization.class;
    }

    public KeysetSerializer() {
        throw null;
    }

    public abstract SerializationT serializeKey(ParametersT parameters) throws GeneralSecurityException;

    public interface KeyFactory<ParametersT extends KeyParameters, SerializationT extends SerializationFormat> {
        /**
         * create accepts any KeyParameters and returns ProtoSerialization, whatever the type
         * parameters are.
         */
        ProtoSerialization create(KeyParameters parameters) throws GeneralSecurityException;
    }
}
