// Stand-in for a lambda of Ktor's CIO socket reader (the served CIOReaderKt's a, which the jar keeps internal): one read
// from the channel into the buffer, its count kept in read. app.player.ActionLambda kind 12 copies it.
package io.ktor.network.sockets

import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.jvm.internal.Ref

object CIOReaderLambdas {
    @JvmStatic
    fun a(read: Ref.IntRef, channel: ReadableByteChannel, buffer: ByteBuffer): Any? {
        read.element = channel.read(buffer)
        return Unit
    }
}
