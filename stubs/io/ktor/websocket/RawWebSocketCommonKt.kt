// Stand-in for Ktor's websocket frame codec helpers (RawWebSocketCommon.kt's facade) under the shortened member name
// that a copied lambda calls: a, the mask lambda (a frame's payload XORed with the mask bytes, or the mask key's). It
// shadows the served class, whose writeFrame and readFrame nothing here uses.
package io.ktor.websocket

import kotlinx.io.Buffer
import kotlinx.io.Source
import kotlinx.io.readByteArray

object RawWebSocketCommonKt {
    @JvmStatic
    fun a(maskKey: Int, source: Source, bytes: ByteArray): Source {
        val mask = if (bytes.size >= 4) bytes else ByteArray(4) { (maskKey shr (8 * (3 - it))).toByte() }
        val payload = source.readByteArray()
        for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return Buffer().apply { write(payload) }
    }
}
