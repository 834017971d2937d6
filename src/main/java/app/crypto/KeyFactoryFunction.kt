/*
 * A function reference whose invoke is chosen by kind: kinds 0 and 1 throw the error ErrorFactory
 * builds from the second argument, and kinds 2 to 5 wrap the first argument as a PrivateKey with
 * the second as a KeySpec, each kind in its own wrapper class. Any other kind calls submit on the
 * bound receiver with three strings and returns Unit. Arguments of the wrong type raise
 * ClassCastException.
 */
package app.crypto

import app.collections.CatalogViewModel
import keys.KeySpec
import app.errors.ErrorFactory
import java.security.PrivateKey
import kotlin.jvm.internal.FunctionReferenceImpl

class KeyFactoryFunction(
	arity: Int,
	target: Any?,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int,
	@JvmField val kind: Int,
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {
	
	override fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (kind) {
		0, 1 -> throw ErrorFactory.forValue(second)
		2 -> HashedPrivateKeyWrapper(first as PrivateKey, second as KeySpec)
		3 -> EcPrivateKeyWrapper(first as PrivateKey, second as KeySpec)
		4 -> RsaPrivateKeyWrapper(first as PrivateKey, second as KeySpec)
		5 -> DigestPrivateKeyWrapper(first as PrivateKey, second as KeySpec)
		else -> {
			(receiver as CatalogViewModel).submit(first as String, second as String, third as String)
			Unit
		}
	}
}
