/*
 * Static singletons for an AEAD setup: a registration tying AeadKey to ByteCipher through
 * AeadPrimitiveFactory, a key manager for the AES-CTR-HMAC key type with symmetric key material, a
 * template factory, a config and a FIPS flag.
 */
package talnolor;

public final class AeadKeyTemplates {
    public static final PrimitiveConstructorEntry AEAD_KEYSET_REGISTRATION = new PrimitiveConstructorEntry(AeadKey.class, ByteCipher.class, new AeadPrimitiveFactory());
    public static final ProtoKeyManager AES_CTR_HMAC_KEY_TEMPLATE = new ProtoKeyManager<>("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey", ByteCipher.class, KeyDataProto.MaterialType.SYMMETRIC, AesCtrHmacAeadKeyProto.parser());
    public static final AeadKeyTemplateFactory KEY_TEMPLATE_FACTORY = new AeadKeyTemplateFactory();
    public static final AeadConfig CONFIG = new AeadConfig();
    public static final FipsSupport.AlgorithmCompatibility.BoringCryptoRequired BORINGCRYPTO_FLAG = ((FipsSupport.AlgorithmCompatibility) null).ALGORITHM_REQUIRES_BORINGCRYPTO;
}
