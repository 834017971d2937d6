/*
 * Ignores both wrappers and returns a new CharTableMapper of type 0 on each call.
 */
package app.crypto

class RsaPkcs1KeyPairFunction : (EcPublicKeyWrapper,
		EcPrivateKeyWrapper) -> CharTableMapper {
	override fun invoke(publicKey: EcPublicKeyWrapper,
		privateKey: EcPrivateKeyWrapper):
		CharTableMapper =
		CharTableMapper(0)
}
