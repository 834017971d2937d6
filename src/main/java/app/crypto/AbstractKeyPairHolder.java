/*
 * Abstract DigestKeySignature base whose constructor supplies a null PublicKey and KeySpec.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public abstract class  AbstractKeyPairHolder extends DigestKeySignature {

    protected AbstractKeyPairHolder() {
        super((PublicKey) null, (KeySpec) null);
    }
}
