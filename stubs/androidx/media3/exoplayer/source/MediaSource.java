// Stand-in for Media3's MediaSource (the video player is a device here): a media item and the data
// source factory through which the player reads it.
package androidx.media3.exoplayer.source;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import java.util.Collections;
import java.util.List;

public class MediaSource {
    public final MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    public MediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** The sources that play together: this one alone. */
    public List<MediaSource> getSources() {
        return Collections.singletonList(this);
    }
}
