/*
 * Returns a new TextHelper of type 0 and ignores both key wrappers.
 */
package app.crypto

class RsaPssKeyPairFunction : (RsaPublicKeyWrapper, RsaPrivateKeyWrapper) ->
TextHelper {
	override fun invoke(publicKey: RsaPublicKeyWrapper, privateKey: RsaPrivateKeyWrapper):
			TextHelper =
		TextHelper(0)
}
