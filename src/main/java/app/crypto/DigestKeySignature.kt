/*
 * Both constructors pass only the key to AppUtils2; the KeySpec argument is accepted and dropped.
 */
package app.crypto

import keys.KeySpec
import app.util.AppUtils2
import java.security.PrivateKey
import java.security.PublicKey

abstract class DigestKeySignature : AppUtils2 {

	constructor(key: PublicKey, @Suppress("UNUSED_PARAMETER") digest: KeySpec) : super(key)

	constructor(key: PrivateKey, @Suppress("UNUSED_PARAMETER") digest: KeySpec) : super(key)
}
