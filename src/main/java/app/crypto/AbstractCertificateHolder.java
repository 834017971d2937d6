/*
 * Abstract DigestKeySignature base constructed with a null PublicKey and null KeySpec.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public abstract class  AbstractCertificateHolder extends DigestKeySignature{

    protected AbstractCertificateHolder() {
        super((PublicKey)null, (KeySpec)null);
    }
}
