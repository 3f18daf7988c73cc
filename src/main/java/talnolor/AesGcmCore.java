package talnolor;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with a caller-supplied 12-byte nonce and a 16-byte tag; the nonce is not written to the
 * output.
 */
public final class AesGcmCore {
    private static final int TAG_BITS = 128;

    private final SecretKeySpec keySpec;

    public AesGcmCore(byte[] key) throws GeneralSecurityException {
        if (key.length != 16 && key.length != 32) {
            throw new GeneralSecurityException("invalid AES key size: " + key.length);
        }
        this.keySpec = new SecretKeySpec(key, "AES");
    }

    /** Appends the ciphertext with its tag to {@code output}. */
    public void encrypt(ByteBuffer output, byte[] nonce, byte[] plaintext, byte[] associatedData) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(TAG_BITS, nonce));
            if (associatedData != null && associatedData.length != 0) {
                cipher.updateAAD(associatedData);
            }
            output.put(cipher.doFinal(plaintext));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts the remaining bytes of {@code ciphertext} (ciphertext followed by the tag). */
    public byte[] decrypt(ByteBuffer ciphertext, byte[] nonce, byte[] associatedData) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(TAG_BITS, nonce));
        if (associatedData != null && associatedData.length != 0) {
            cipher.updateAAD(associatedData);
        }
        ByteBuffer out = ByteBuffer.allocate(cipher.getOutputSize(ciphertext.remaining()));
        cipher.doFinal(ciphertext, out);
        byte[] result = new byte[out.position()];
        out.flip();
        out.get(result);
        return result;
    }
}
