/*
 * Abstract DigestKeySignature base built with a null PublicKey and a null KeySpec.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public abstract class  AbstractPublicKeyHolder extends DigestKeySignature {

    protected AbstractPublicKeyHolder() {
        super((PublicKey)null, (KeySpec)null);
    }
}
