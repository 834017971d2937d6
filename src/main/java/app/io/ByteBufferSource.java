/*
 * Adapts a ByteBuffer to an okio Source, copying its bytes into a sink in chunks of at most
 * byteCount and returning -1 once every byte has been read.
 */
package app.io;

import java.nio.ByteBuffer;

import kotlin.ranges.RangesKt;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class ByteBufferSource implements Source {
    public final ByteBuffer buffer;
    public final int limit;

    public ByteBufferSource(ByteBuffer buffer) {
        // slice() gives this source its own position, starting at 0, so reads never move the
        // caller's buffer; the slice's capacity fixes how many bytes there are to read.
        this.buffer = buffer.slice();
        this.limit = this.buffer.capacity();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws java.io.IOException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.position() == this.limit) {
            return -1L;
        }
        // Expose at most byteCount bytes, never past the end of the slice
        ((java.nio.Buffer) byteBuffer).limit(RangesKt.coerceAtMost((int) (byteBuffer.position() + byteCount), this.limit));
        // The write advances the slice position by the bytes it copies, so the next read resumes
        // there.
        return sink.write(byteBuffer);
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }
}
