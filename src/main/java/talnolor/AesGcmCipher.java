/*
 * Encrypts and decrypts byte arrays with AesGcmCore, putting a fresh random 12-byte nonce in front
 * of each ciphertext and, optionally, an output prefix in front of that. encrypt builds the nonce
 * and the cipher output in one buffer and prepends outputPrefix when it is non-empty. decrypt
 * checks and strips that prefix, then decryptWithoutPrefix splits off the nonce and passes the
 * rest to the core.
 */
package talnolor;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesGcmCipher implements ByteCipher {
    public final AesGcmCore cipher;
    /**
     * Bytes placed before every ciphertext and required at the start of every input to decrypt; an
     * empty array means no prefix.
     */
    public final byte[] outputPrefix;

    public AesGcmCipher(byte[] key, byte[] outputPrefix) throws GeneralSecurityException {
        this.cipher = new AesGcmCore(key);
        this.outputPrefix = outputPrefix;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] associatedData) {
        // Sized for the 12-byte nonce, the plaintext and 16 further bytes; for example, a 100-byte
        // plaintext gives a 128-byte buffer.
        ByteBuffer allocate = ByteBuffer.allocate(plaintext.length + 28);
        byte[] nonce = SecureRandomBytes.generate(12);
        allocate.put(nonce);
        // The nonce is put first, so the buffer is positioned just after it when the core receives
        // it.
        this.cipher.encrypt(allocate, nonce, plaintext, associatedData);
        byte[] array = allocate.array();
        byte[] prefix = this.outputPrefix;
        return prefix.length == 0 ? array : ByteArrayConcat.concat(prefix, array);
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
        try {
            byte[] prefix = this.outputPrefix;
            if (prefix.length == 0) {
                return decryptWithoutPrefix(ciphertext, associatedData);
            }
            if (ByteArrayPrefix.startsWith(prefix, ciphertext)) {
                return decryptWithoutPrefix(Arrays.copyOfRange(ciphertext, prefix.length, ciphertext.length), associatedData);
            }
            throw new GeneralSecurityException("Decryption failed (OutputPrefix mismatch).");
        } catch (Throwable thrown) {
            // Every failure, including a prefix mismatch, reaches the caller as the original
            // exception, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] decryptWithoutPrefix(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        // Inputs shorter than 28 bytes (the nonce plus 16) are rejected before the core is called.
        if (ciphertext.length >= 28) {
            byte[] nonce = Arrays.copyOf(ciphertext, 12);
            // Wraps the bytes after the nonce without copying them; only the nonce is copied.
            return this.cipher.decrypt(ByteBuffer.wrap(ciphertext, 12, ciphertext.length - 12), nonce, associatedData);
        }
        throw new GeneralSecurityException("ciphertext too short");
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
