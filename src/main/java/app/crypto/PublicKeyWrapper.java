/*
 * Final DigestKeySignature subclass handing a PublicKey and its KeySpec upward.
 */
package app.crypto;

import java.security.PublicKey;

import keys.KeySpec;

public final class PublicKeyWrapper extends DigestKeySignature   {

  public PublicKeyWrapper(PublicKey key, KeySpec spec) {
    super(key,spec);
  }
}
