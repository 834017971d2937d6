// Stand-in for the write step of Ktor's ByteReadChannel.copyTo(WritableByteChannel, limit) (the jar's
// ByteReadChannelOperations_jvmKt lambda under its shortened name a, which the served jar does not expose): the
// buffer's bytes, at most as many as the limit leaves, go to the channel and are counted in copied.
package io.ktor.utils.io

import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlin.jvm.internal.Ref

object ByteReadChannelCopy {
    @JvmStatic
    fun a(limit: Long, copied: Ref.LongRef, channel: WritableByteChannel, buffer: ByteBuffer) {
        val allowed = minOf(buffer.remaining().toLong(), limit - copied.element).toInt()
        val part = buffer.duplicate().also { it.limit(it.position() + allowed) }
        val written = channel.write(part)
        buffer.position(buffer.position() + written)
        copied.element += written
    }
}
