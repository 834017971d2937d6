/*
 * Final DigestKeySignature subclass forwarding a PrivateKey and KeySpec to its superclass.
 */
package app.crypto;

import java.security.PrivateKey;

import keys.KeySpec;

public final class RsaPrivateKeyWrapper extends DigestKeySignature {
  public RsaPrivateKeyWrapper(PrivateKey key, KeySpec spec) {
    super(key,spec);
  }
}
