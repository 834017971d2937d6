// Stand-in for kotlinx.serialization's list serializer under the copied name that app.state.ProviderFactory kinds
// 17 and 18 build (a list of the given element serializer's values).
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

@Suppress("UNCHECKED_CAST")
class AuthResponse(element: KSerializer<*>) : KSerializer<List<Any?>> by ListSerializer(element as KSerializer<Any?>)
