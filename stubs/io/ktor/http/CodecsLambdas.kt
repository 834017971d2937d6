// Stand-in for a lambda of Ktor's URL codecs (the served CodecsKt facade's b, which it does not expose): one byte is
// written percent-encoded. app.alignment.CallbackDispatcher kind 12 copies it.
package io.ktor.http

object CodecsLambdas {
    @JvmStatic
    fun b(out: StringBuilder, byte: Byte): StringBuilder = out.append('%').append("%02X".format(byte.toInt() and 0xff))
}
