/*
 * Final DigestKeySignature subclass that passes a PrivateKey and KeySpec to its superclass.
 */
package app.crypto;

import java.security.PrivateKey;

import keys.KeySpec;

public final class EcPrivateKeyWrapper extends DigestKeySignature{
    public EcPrivateKeyWrapper(PrivateKey key, KeySpec spec) {
      super(key,spec);
    }
}
