/*
 * Wraps another AEAD cipher so that each ciphertext carries a key prefix in front, unless the
 * prefix type is RAW. Encryption prepends the prefix to the inner ciphertext, and decryption
 * checks the prefix and strips it before delegating. With RAW, both calls pass straight through to
 * the inner cipher.
 */
package talnolor;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrefixedAead implements AeadCipher {

    public final AeadCipher aead;
    public final byte[] prefix;
    public final PrefixType prefixType;

    public PrefixedAead(AeadCipher aead, PrefixType prefixType, byte[] prefix) {
        this.aead = aead;
        this.prefix = prefix;
        this.prefixType = prefixType;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        if (this.prefixType == PrefixType.RAW) {
            return this.aead.encrypt(plaintext, associatedData);
        }
        // The output is the prefix bytes followed by the inner ciphertext, which is the layout
        // decrypt expects.
        return ByteArrays.concat(this.prefix, this.aead.encrypt(plaintext, associatedData));
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (this.prefixType == PrefixType.RAW) {
            return this.aead.decrypt(ciphertext, associatedData);
        }
        // A ciphertext that does not start with the prefix is rejected and never reaches the inner
        // cipher.
        if (PrefixCheck.isPrefix(this.prefix, ciphertext)) {
            // The 5-byte prefix is stripped before decrypting.
            return this.aead.decrypt(Arrays.copyOfRange(ciphertext, 5, ciphertext.length), associatedData);
        }
        throw new GeneralSecurityException("wrong prefix");
    }
}
