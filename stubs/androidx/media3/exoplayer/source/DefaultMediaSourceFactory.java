// Stand-in for Media3's DefaultMediaSourceFactory (the video player is a device here): it holds the
// data source factory through which the player reads a media item's stream.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

public final class DefaultMediaSourceFactory {
    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    /** With the container readers to try (the stand-in player reads no container). */
    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory, androidx.media3.extractor.ExtractorsFactory extractorsFactory) {
        this(dataSourceFactory);
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    /** The media item as a source read through this factory's data sources. */
    public MediaSource createMediaSource(androidx.media3.common.MediaItem mediaItem) {
        return new MediaSource(mediaItem, dataSourceFactory);
    }
}
