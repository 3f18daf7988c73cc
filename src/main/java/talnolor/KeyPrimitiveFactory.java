/*
 * Abstract base that turns a key of type KeyT into a primitive of type PrimitiveT and keeps both
 * Class objects. Conversion may fail with GeneralSecurityException.
 */
package talnolor;

import java.security.GeneralSecurityException;

public abstract class KeyPrimitiveFactory<KeyT extends CryptoKey, PrimitiveT>
{
    public final Class<KeyT> keyClass;
    public final Class<PrimitiveT> primitiveClass;

    public KeyPrimitiveFactory(Class keyClass, Class primitiveClass)
    {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    public KeyPrimitiveFactory()
    {
        // This constructor always throws, because throw null raises NullPointerException.
        // Subclasses must use the two-class constructor.
        throw null;
    }

    public abstract PrimitiveT toPrimitive(KeyT key) throws GeneralSecurityException;

    public interface PrimitiveFactory<KeyT extends CryptoKey, PrimitiveT>
    {
        PrimitiveT toPrimitive(KeyT key) throws GeneralSecurityException;
    }
}
