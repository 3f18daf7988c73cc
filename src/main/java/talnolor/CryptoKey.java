package talnolor;

/**
 * A cryptographic key of the keyset code: key material together with the parameters that describe how it is used.
 * Factories such as {@link KeyPrimitiveFactory} turn a key into the primitive that works with it.
 */
public abstract class CryptoKey {
    /** The parameters of this key (algorithm, sizes, output prefix), shown in error messages. */
    public abstract Object getParameters();
}
