/*
 * Encrypts and decrypts byte arrays bound to associated data. Only decryption declares
 * GeneralSecurityException.
 */
package talnolor;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    byte[] decrypt(byte[] data, byte[] associatedData) throws GeneralSecurityException;

    byte[] encrypt(byte[] data, byte[] associatedData);
}
