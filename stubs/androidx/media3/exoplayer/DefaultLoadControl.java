// Stand-in for Media3's load control (the video player is a device here): it keeps the buffer
// lengths it is built with, readable, and owns the allocator that the player registers as the
// active one. Nothing is loaded or buffered.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 50_000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50_000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2_500;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5_000;

    private final DefaultAllocator allocator;
    private final int minBufferMs;
    private final int maxBufferMs;
    private final int bufferForPlaybackMs;
    private final int bufferForPlaybackAfterRebufferMs;
    private final int targetBufferBytes;
    private final boolean prioritizeTimeOverSizeThresholds;
    private final int backBufferDurationMs;
    private final boolean retainBackBufferFromKeyframe;

    protected DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
            int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
        this.targetBufferBytes = targetBufferBytes;
        this.prioritizeTimeOverSizeThresholds = prioritizeTimeOverSizeThresholds;
        this.backBufferDurationMs = backBufferDurationMs;
        this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
    }

    public final DefaultAllocator getAllocator() { return allocator; }
    public final int getMinBufferMs() { return minBufferMs; }
    public final int getMaxBufferMs() { return maxBufferMs; }
    public final int getBufferForPlaybackMs() { return bufferForPlaybackMs; }
    public final int getBufferForPlaybackAfterRebufferMs() { return bufferForPlaybackAfterRebufferMs; }

    /** The bytes buffered at most: the size given at build, else what the selected tracks need (none here). */
    protected int calculateTargetBufferBytes(ExoTrackSelection[] trackSelectionArray) {
        return targetBufferBytes;
    }

    public final int getTargetBufferBytes() {
        return calculateTargetBufferBytes(new ExoTrackSelection[0]);
    }

    public long getBackBufferDurationUs(PlayerId playerId) {
        return backBufferDurationMs * 1000L;
    }

    /** Builds the stock control: the default buffer lengths with the back buffer it is given. */
    public static final class Builder {
        private int backBufferDurationMs;
        private boolean retainBackBufferFromKeyframe;

        public Builder setBackBuffer(int backBufferDurationMs, boolean retainBackBufferFromKeyframe) {
            this.backBufferDurationMs = backBufferDurationMs;
            this.retainBackBufferFromKeyframe = retainBackBufferFromKeyframe;
            return this;
        }

        public DefaultLoadControl build() {
            return new DefaultLoadControl(new DefaultAllocator(true, 65536), DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS, DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, -1, false,
                backBufferDurationMs, retainBackBufferFromKeyframe);
        }
    }
}
