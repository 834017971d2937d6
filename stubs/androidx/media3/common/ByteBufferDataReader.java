// Stand-in for Media3's reader of bytes into a ByteBuffer (the video player is a device here).
package androidx.media3.common;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteBufferDataReader {
    boolean supportsByteBufferRead();

    int read(ByteBuffer buffer, int length) throws IOException;
}
