// Stand-in for Media3's MergingMediaSource: sources played together as one (a video and a separate
// audio track); the first one's media item stands for the whole.
package androidx.media3.exoplayer.source;

import java.util.Arrays;
import java.util.List;

public final class MergingMediaSource extends MediaSource {
    private final List<MediaSource> sources;

    public MergingMediaSource(MediaSource... sources) {
        super(sources[0].mediaItem, sources[0].dataSourceFactory);
        this.sources = Arrays.asList(sources);
    }

    @Override
    public List<MediaSource> getSources() {
        return sources;
    }
}
