/*
 * Parses serialized AES-GCM parameters. It checks the template's type URL, decodes the template's
 * value bytes into a q7 format, and, for version 0 only, builds the result through u7's builder
 * from format.E() and the template's H() value mapped by z7.b.
 */
package talnolor;

import java.security.GeneralSecurityException;

public final class AesGcmParameterSerialization implements cn9.a {
    @Override
    public final xm9 a(t2a serialization) throws GeneralSecurityException {
        u37 template = serialization.b;
        // Any other type URL fails with IllegalArgumentException, not GeneralSecurityException.
        if (!template.I().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " + template.I());
        }
        try {
            q7 format = q7.H(template.J(), fh3.a());
            if (format.F() == 0) {
                u7.a builder = u7.b();
                builder.c(format.E());
                builder.b();
                builder.d();
                builder.d = z7.b(template.H());
                return builder.a();
            }
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        } catch (ut6 e) {
            throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
        }
    }
}
