// Stand-in for Media3's DataSource (the video player is a device here): opens the bytes that a
// DataSpec names, reads them, closes; a Factory makes a fresh source for each load.
package androidx.media3.datasource;

import android.net.Uri;
import java.io.IOException;

public interface DataSource {
    /** read() answers this at the end of the opened range. */
    int RESULT_END_OF_INPUT = -1;

    void addTransferListener(TransferListener transferListener);

    /** Opens the range; answers its length, or DataSpec.LENGTH_UNSET when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
