/*
 * Final DigestKeySignature subclass forwarding a PublicKey and its KeySpec to the superclass.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public final class DsaPublicKeyWrapper extends DigestKeySignature  {
    public DsaPublicKeyWrapper(PublicKey key, KeySpec spec) {
        super(key,spec);
    }
}
