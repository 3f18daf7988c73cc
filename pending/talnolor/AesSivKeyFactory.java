/*
 * Turns AES-SIV key data into a serialized key record. The raw key bytes are copied into a key
 * message, which is serialized and tagged with its type URL, the symmetric material type, an
 * output prefix derived from the variant, and the ID requirement.
 */
package talnolor;

import java.security.GeneralSecurityException;

public final class AesSivKeyFactory implements KeyManagerBase.KeyCreator
{
    @Override
    public final ProtoKeySerialization createKey(BaseKey keyFormat) throws GeneralSecurityException
    {
        AesSivKeyData format = (AesSivKeyData) keyFormat;
        var builder = AesSivKeyProto.newBuilder();
        byte[] bytes = format.keyBytes.bytes.toByteArray();
        ByteStringData.Literal byteString = ByteStringData.copyFrom(bytes, 0, bytes.length);
        // Makes the builder's instance writable before the static setter changes it.
        builder.copyOnWrite();
        AesSivKeyProto.setKeyValue((AesSivKeyProto) builder.instance, byteString);
        return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesSivKey",
                ((AesSivKeyProto) builder.build()).toByteString(), KeyDataProto.KeyMaterialType.SYMMETRIC,
                AesSivVariants.toOutputPrefix(format.parameters.variant), format.idRequirement);
    }
}
