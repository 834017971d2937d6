/*
 * Abstract DigestKeySignature base that passes a null PublicKey and null KeySpec upward.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public abstract class  AbstractSecretKeyHolder extends DigestKeySignature {

    protected AbstractSecretKeyHolder() {
        super((PublicKey)null, (KeySpec)null);
    }
}
