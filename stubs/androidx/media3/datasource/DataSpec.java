// Stand-in for Media3's DataSpec (the video player is a device here): which bytes of which URI a
// data source is asked to open.
package androidx.media3.datasource;

import android.net.Uri;
import java.util.Collections;
import java.util.Map;

public final class DataSpec {
    /** Length value for "to the end of the resource". */
    public static final long LENGTH_UNSET = -1L;

    public final Uri uri;
    public final long position;
    public final long length;
    public final Map<String, String> httpRequestHeaders;

    public DataSpec(Uri uri) {
        this(uri, 0L, LENGTH_UNSET, Collections.emptyMap());
    }

    public DataSpec(Uri uri, long position, long length, Map<String, String> httpRequestHeaders) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.httpRequestHeaders = httpRequestHeaders;
    }
}
