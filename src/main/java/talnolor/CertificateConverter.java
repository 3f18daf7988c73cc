/*
 * Single-method contract that maps one X509Certificate to another.
 */
package talnolor;

import java.security.cert.X509Certificate;

public interface CertificateConverter {
	public X509Certificate convertCertificate(X509Certificate certificate);
}
