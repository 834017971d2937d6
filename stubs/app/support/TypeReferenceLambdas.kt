// Stand-in for a lambda of the Kotlin runtime's TypeReference (kotlin.jvm.internal, a, which the served class keeps
// private): one type argument as text. app.alignment.CallbackDispatcher kind 23 copies it.
package app.support

import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

object TypeReferenceLambdas {
    @JvmStatic
    fun a(type: TypeReference, argument: KTypeProjection): String = argument.toString()
}
