/*
 * Final DigestKeySignature subclass that hands a PrivateKey and its KeySpec upward.
 */
package app.crypto;

import java.security.PrivateKey;

import keys.KeySpec;

public final class PrivateKeyWrapper extends DigestKeySignature{
    public PrivateKeyWrapper(PrivateKey key, KeySpec spec) {
      super(key,spec);
    }
}
