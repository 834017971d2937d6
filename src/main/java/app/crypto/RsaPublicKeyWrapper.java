/*
 * Final DigestKeySignature subclass forwarding a PublicKey and KeySpec to its superclass.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public final class RsaPublicKeyWrapper extends DigestKeySignature   {

    public RsaPublicKeyWrapper(PublicKey key, KeySpec spec) {
        super(key,spec);
    }
}
