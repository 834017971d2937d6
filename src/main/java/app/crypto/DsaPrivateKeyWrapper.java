/*
 * Final DigestKeySignature subclass forwarding a PrivateKey and its KeySpec to the superclass.
 */
package app.crypto;

import java.security.PrivateKey;

import keys.KeySpec;

public final class DsaPrivateKeyWrapper extends DigestKeySignature {
    public DsaPrivateKeyWrapper(PrivateKey key, KeySpec spec) {
       super(key,spec);
    }
}
