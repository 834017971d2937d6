/*
 * Final DigestKeySignature subclass passing a PublicKey and KeySpec to its superclass.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public final class EcPublicKeyWrapper extends DigestKeySignature{
  public EcPublicKeyWrapper(PublicKey key, KeySpec spec) {
    super(key,spec);
  }
}
