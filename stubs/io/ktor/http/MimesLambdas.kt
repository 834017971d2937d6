// Stand-in for a lambda of Ktor's MIME table (the served MimesKt facade's a, which it does not expose): an extension is
// paired with its content type. app.alignment.CallbackDispatcher kind 13 copies it.
package io.ktor.http

object MimesLambdas {
    @JvmStatic
    fun a(type: ContentType, extension: String): Pair<String, ContentType> = extension to type
}
