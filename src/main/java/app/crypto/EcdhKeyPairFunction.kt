/*
 * Ignores both key holders and returns a new StackTraceSerializer of type 0 on each call.
 */
package app.crypto

class EcdhKeyPairFunction : (AbstractPublicKeyHolder, AbstractSecretKeyHolder) ->
StackTraceSerializer {
	override fun invoke(publicKey: AbstractPublicKeyHolder, privateKey: AbstractSecretKeyHolder):
			StackTraceSerializer =
		StackTraceSerializer(0)
}
