/*
 * cn9 subclass built from the given bytes. a delegates converting a t2a serialization to the
 * stored factory, which may throw GeneralSecurityException.
 */
package talnolor;

import java.security.GeneralSecurityException;

public final  class KeysetWrapper extends cn9<y8b> {
    public final cn9.a factory;

    public KeysetWrapper(ve0 bytes, cn9.a factory) {
        super(bytes);
        this.factory = factory;
    }

    @Override
    public final xm9 a(t2a serialization) throws GeneralSecurityException {
        return this.factory.a(serialization);
    }
}
