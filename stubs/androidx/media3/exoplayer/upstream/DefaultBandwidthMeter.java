// Stand-in for Media3's DefaultBandwidthMeter (the video player is a device here): nothing is measured, so
// its estimate stays the initial one that it is built with.
package androidx.media3.exoplayer.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    private final long initialBitrateEstimate;

    private DefaultBandwidthMeter(long initialBitrateEstimate) {
        this.initialBitrateEstimate = initialBitrateEstimate;
    }

    @Override public long getBitrateEstimate() { return initialBitrateEstimate; }

    public static final class Builder {
        private long initialBitrateEstimate = 1_000_000L;

        public Builder(Context context) {}

        public Builder setInitialBitrateEstimate(long bitrate) {
            initialBitrateEstimate = bitrate;
            return this;
        }

        public DefaultBandwidthMeter build() { return new DefaultBandwidthMeter(initialBitrateEstimate); }
    }
}
