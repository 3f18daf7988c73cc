/*
 * Creates the HMAC registration objects once, when the class loads. They are two bindings that
 * build chunked and plain MAC primitives from an HMAC key object, and a legacy key-manager entry
 * for the HMAC key type URL with its symmetric material type and proto parser. There are also a
 * primitive provider, a template provider and a compatibility level.
 */
package talnolor;

public final class TinkRegistry
{
    public static final PrimitiveBinding hmacLegacyParams;
    public static final PrimitiveBinding hmacSerializer;
    public static final LegacyKeyManagerEntry hmacKeyType;
    public static final HmacPrimitiveProvider hmacPrimitive;
    public static final HmacTemplateProvider hmacTemplate;
    public static final FipsSupport.Compatibility.Level algorithm;

    static
    {
        hmacLegacyParams = new PrimitiveBinding(HmacKeyObject.class, ChunkedMacPrimitive.class, new HmacChunkedMacFactory());
        hmacSerializer = new PrimitiveBinding(HmacKeyObject.class, MacPrimitive.class, new HmacMacFactory());

        hmacKeyType =
                new LegacyKeyManagerEntry("type.googleapis.com/google.crypto.tink.HmacKey", MacPrimitive.class,
                        KeyDataProto.KeyMaterialType.SYMMETRIC, HmacKeyProto.parser());

        hmacPrimitive = new HmacPrimitiveProvider();
        hmacTemplate = new HmacTemplateProvider();

        algorithm = ((FipsSupport.Compatibility) null).ALGORITHM_REQUIRES_BORINGCRYPTO;
    }
}
