/*
 * Creates and opens keys held in the Android Keystore for URIs that start with the
 * android-keystore scheme. Both createKey and getAead run under the shared LOCK, so key creation
 * and the self-test of a key never interleave. getAead derives the alias from the URI, builds an
 * AndroidAead for it and returns it only after an encrypt-then-decrypt round trip succeeds.
 * Checked exceptions from that path reach the caller unchanged through sneakyThrow.
 */
package talnolor;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Arrays;
import java.util.Locale;

public final class AndroidKeystoreKmsClient implements KmsClient {
    /**
     * Shared monitor for every keystore access in this class; any other code touching the same
     * aliases must lock on it too.
     */
    public static final Object LOCK = new Object();

    /**
     * Returns false without generating anything when the alias already exists, and true after a
     * new key is generated; an IOException from loading the keystore is wrapped in
     * GeneralSecurityException.
     */
    public static boolean createKey(String str) throws GeneralSecurityException {
        synchronized (LOCK) {
            String alias = KeyAliases.toAlias(str);
            try {
                KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore instance must be loaded, with a null parameter, before
                // containsAlias can be called.
                instance.load(null);
                if (instance.containsAlias(alias)) {
                    return false;
                }
                AndroidKeyGenerator.generateKey(alias);
            } catch (IOException e) {
                throw new GeneralSecurityException(e);
            }
        }
        return true;
    }

    @Override
    public final boolean isSupportedUri(String str) {
        return str.toLowerCase(Locale.US).startsWith("android-keystore://");
    }

    @Override
    public final AndroidAead getAead(String str) {
        try {
            try {
                if (false) {
                    throw (IOException) null;
                }
                synchronized (LOCK) {
                    AndroidAead androidAead = new AndroidAead(KeyAliases.toAlias(str));
                    // Ten random bytes are encrypted with empty associated data and then
                    // decrypted; the AEAD is returned only if the output equals the input exactly,
                    // otherwise a KeyStoreException is thrown.
                    byte[] generate = SecureRandomBytes.generate(10);
                    byte[] bArr = new byte[0];
                    if (Arrays.equals(generate, androidAead.decrypt(androidAead.encrypt(generate, bArr), bArr))) {
                        return androidAead;
                    }
                    throw new KeyStoreException("cannot use Android Keystore: encryption/decryption of non-empty message and empty aad returns an incorrect result");
                }
            } catch (IOException e) {
                throw new GeneralSecurityException(e);
            }
        } catch (Throwable thrown) {
            // Any throwable, including GeneralSecurityException and KeyStoreException, is rethrown
            // as is even though getAead declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
