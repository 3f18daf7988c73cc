/*
 * Builds a serialized key record from a key object and tags it with the Tink XChaCha20Poly1305Key
 * type URL and the SYMMETRIC material type. The key's byte array is copied into a freshly built
 * otd message. concat is a separate helper that joins three values into one string.
 */
package talnolor;

import java.security.GeneralSecurityException;

public final class ChaCha20KeyFactory implements r37.a {
    public static String concat(String prefix, androidx.fragment.app.f value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    @Override
    public s2a a(bj0 parameters) throws GeneralSecurityException {
        // The cast throws ClassCastException if parameters is not a ptd.
        ptd key = (ptd) parameters;
        u64.a keyBuilder = otd.G();
        byte[] keyBytes = key.b.a.b();
        ke0.f keyValue = ke0.d(keyBytes, 0, keyBytes.length);
        keyBuilder.i();
        otd.D((otd) keyBuilder.e, keyValue);
        return s2a.a("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key", ((otd) keyBuilder.f()).b(), b37.b.SYMMETRIC, ytd.a(key.a_4.a_4), key.d);
    }
}
