// Stand-in for Media3's AdaptiveTrackSelection (the video player is a device here): the factory of the
// bitrate-switching selection, keeping its buffer durations and bandwidth fraction; nothing switches here.
package androidx.media3.exoplayer.trackselection;

public final class AdaptiveTrackSelection {
    public static final class Factory {
        public final int minDurationForQualityIncreaseMs;
        public final int maxDurationForQualityDecreaseMs;
        public final int minDurationToRetainAfterDiscardMs;
        public final float bandwidthFraction;

        public Factory(int minDurationForQualityIncreaseMs, int maxDurationForQualityDecreaseMs, int minDurationToRetainAfterDiscardMs, float bandwidthFraction) {
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.maxDurationForQualityDecreaseMs = maxDurationForQualityDecreaseMs;
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
            this.bandwidthFraction = bandwidthFraction;
        }
    }
}
