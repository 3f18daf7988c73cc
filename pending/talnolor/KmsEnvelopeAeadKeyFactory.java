/*
 * Builds a serialized KmsEnvelopeAeadKey template from a KmsEnvelopeKeyFormat by copying in the
 * data-key parameters and the key-encryption-key URI, both derived through KmsEnvelopeUtil, under
 * a fixed type URL.
 */
package talnolor;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyFactory implements KeysetSerializer.KeyFactory {
    @Override
    public final SerializedKeyTemplate createKey(KeyFormat keyFormat) throws GeneralSecurityException {
        // Any KeyFormat other than KmsEnvelopeKeyFormat fails here with a ClassCastException.
        KmsEnvelopeKeyFormat kmsEnvelopeKeyFormat = (KmsEnvelopeKeyFormat) keyFormat;
        KmsEnvelopeAeadKeyProto.Builder newBuilder = KmsEnvelopeAeadKeyProto.newBuilder();
        newBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
        newBuilder.setParams(KmsEnvelopeUtil.getDekParams(kmsEnvelopeKeyFormat).getParams());
        newBuilder.setKekUri(KmsEnvelopeUtil.toKekUri(kmsEnvelopeKeyFormat.kekUri));
        return SerializedKeyTemplate.create(newBuilder.build());
    }
}
