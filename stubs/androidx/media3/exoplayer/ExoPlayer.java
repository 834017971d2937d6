// Stand-in for Media3's ExoPlayer (a device here): the Builder gives a player that decodes
// nothing and reports position, duration and state as a real one would for media of unknown
// length; the position runs on the system clock (at the playback speed) while it plays. Prepared with a media source
// factory, it reads the start of the stream through it on a loader thread, as a player does.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.SystemClock;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer extends Player {
    void setVideoScalingMode(int videoScalingMode);

    /** Plays the source's media items (a merged source: together) instead of a media item. */
    void setMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource);

    int getVideoScalingMode();

    /** The audio's attributes, and whether the player takes and gives up audio focus by itself. */
    void setAudioAttributes(androidx.media3.common.AudioAttributes audioAttributes, boolean handleAudioFocus);

    void setSeekParameters(SeekParameters seekParameters);

    /** The rate that the position runs at while playing (1 is normal speed). */
    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    /** Whether silent parts of the audio are skipped. */
    void setSkipSilenceEnabled(boolean skipSilenceEnabled);

    boolean getSkipSilenceEnabled();

    /** Whether the player pauses when the audio output goes away (headphones unplugged). */
    void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy);

    /** How the player decodes while the user scrubs. */
    void setScrubbingModeParameters(ScrubbingModeParameters parameters);

    /** Plays the source from [startPositionMs]. */
    void setMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource, long startPositionMs);

    /** Whether the player can be shown to the system's media controls (a media session). */
    boolean canAdvertiseSession();

    void addAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener listener);

    final class Builder {
        private final DefaultRenderersFactory renderersFactory;
        private DefaultLoadControl loadControl;
        private DefaultMediaSourceFactory mediaSourceFactory;

        public Builder(Context context) {
            this(context, new DefaultRenderersFactory(context));
        }

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.renderersFactory = renderersFactory;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        public Builder setMediaSourceFactory(DefaultMediaSourceFactory mediaSourceFactory) {
            this.mediaSourceFactory = mediaSourceFactory;
            return this;
        }

        public Builder setBandwidthMeter(androidx.media3.exoplayer.upstream.BandwidthMeter bandwidthMeter) {
            return this;
        }

        public Builder setReleaseTimeoutMs(long releaseTimeoutMs) {
            return this;
        }

        public Builder setVideoChangeFrameRateStrategy(int strategy) {
            return this;
        }

        public ExoPlayer build() {
            DevicePlayer player = new DevicePlayer(renderersFactory, loadControl != null ? loadControl : new DefaultLoadControl.Builder().build());
            player.mediaSourceFactory = mediaSourceFactory;
            return player;
        }
    }

    /** The player itself: IDLE until prepared, then READY; it never ends by itself (no media length). */
    final class DevicePlayer implements ExoPlayer {
        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        /** The decoders and the buffer the player was built with (nothing is decoded or loaded). */
        private final DefaultRenderersFactory renderersFactory;
        final DefaultLoadControl loadControl;
        private int state = STATE_IDLE;
        private MediaItem mediaItem;
        private boolean playWhenReady;
        private long positionMs;
        private long runningSinceMs = -1L;
        private float volume = 1f;
        private float speed = 1f;
        private SeekParameters seekParameters;
        private int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        private DefaultMediaSourceFactory mediaSourceFactory;
        /** The sources that setMediaSource gave, read each through its own data source factory. */
        private java.util.List<androidx.media3.exoplayer.source.MediaSource> sources;

        DevicePlayer(DefaultRenderersFactory renderersFactory, DefaultLoadControl loadControl) {
            this.renderersFactory = renderersFactory;
            this.loadControl = loadControl;
        }

        public DefaultRenderersFactory getRenderersFactory() { return renderersFactory; }

        private void update(int newState, boolean newPlayWhenReady) {
            boolean wasPlaying = isPlaying();
            positionMs = getCurrentPosition();
            boolean stateChanged = newState != state;
            state = newState;
            playWhenReady = newPlayWhenReady;
            runningSinceMs = isPlaying() ? SystemClock.elapsedRealtime() : -1L;
            for (Listener listener : listeners) {
                if (stateChanged) listener.onPlaybackStateChanged(newState);
                if (wasPlaying != isPlaying()) listener.onIsPlayingChanged(isPlaying());
            }
        }

        @Override public void addListener(Listener listener) { listeners.add(listener); }
        @Override public void removeListener(Listener listener) { listeners.remove(listener); }
        @Override
        public void prepare() {
            // It buffers first and is READY on the application's looper afterwards, so a listener added just after
            // prepare() hears it.
            update(STATE_BUFFERING, playWhenReady);
            android.os.Looper looper = android.os.Looper.myLooper();
            new android.os.Handler(looper != null ? looper : android.os.Looper.getMainLooper()).post(() -> {
                if (state != STATE_BUFFERING) return;
                update(STATE_READY, playWhenReady);
                // Once ready, the media's first frame is on screen.
                for (Listener listener : listeners) listener.onRenderedFirstFrame();
            });
            if (sources != null) {
                for (androidx.media3.exoplayer.source.MediaSource part : sources) load(part.dataSourceFactory, part.mediaItem);
            } else if (mediaSourceFactory != null && mediaItem != null) {
                load(mediaSourceFactory.getDataSourceFactory(), mediaItem);
            }
        }

        private void load(DataSource.Factory factory, MediaItem item) {
            DataSource source = factory.createDataSource();
            Uri uri = Uri.parse(item.uri);
            // The loader reads the first 64 KiB; a stream that can't be read is left as it is.
            new Thread(() -> {
                try {
                    source.open(new DataSpec(uri));
                    byte[] buffer = new byte[65536];
                    int total = 0;
                    int read = 0;
                    while (total < buffer.length && read != DataSource.RESULT_END_OF_INPUT) {
                        read = source.read(buffer, total, buffer.length - total);
                        if (read > 0) total += read;
                    }
                } catch (Exception ignored) {
                } finally {
                    try { source.close(); } catch (Exception ignored) { }
                }
            }, "device-loader").start();
        }
        @Override public void play() { update(state, true); }
        @Override public void pause() { update(state, false); }
        private androidx.media3.common.AudioAttributes audioAttributes = androidx.media3.common.AudioAttributes.DEFAULT;
        /** Whether the player handles audio focus (nothing else asks for it on this device). */
        boolean handleAudioFocus;
        @Override public androidx.media3.common.AudioAttributes getAudioAttributes() { return audioAttributes; }
        @Override public void setAudioAttributes(androidx.media3.common.AudioAttributes attributes, boolean handleAudioFocus) {
            this.audioAttributes = attributes;
            this.handleAudioFocus = handleAudioFocus;
        }
        @Override public void stop() { update(STATE_IDLE, playWhenReady); }
        @Override public void release() { update(STATE_IDLE, false); listeners.clear(); }
        @Override public void clearMediaItems() { mediaItem = null; sources = null; rewind(); update(STATE_IDLE, playWhenReady); }
        @Override public void setMediaItem(MediaItem item) { mediaItem = item; sources = null; rewind(); update(STATE_IDLE, playWhenReady); }

        /** A new media item starts at its beginning: the old one's running time is not carried over. */
        private void rewind() {
            positionMs = 0L;
            if (runningSinceMs >= 0L) runningSinceMs = SystemClock.elapsedRealtime();
        }

        @Override
        public void setMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource) {
            mediaItem = mediaSource.mediaItem;
            sources = mediaSource.getSources();
            rewind();
            update(STATE_IDLE, playWhenReady);
        }
        @Override public MediaItem getCurrentMediaItem() { return mediaItem; }

        @Override
        public void setMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource, long startPositionMs) {
            setMediaSource(mediaSource);
            positionMs = Math.max(0L, startPositionMs);
        }

        @Override public boolean canAdvertiseSession() { return true; }
        private final CopyOnWriteArrayList<androidx.media3.exoplayer.analytics.AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
        @Override public void addAnalyticsListener(androidx.media3.exoplayer.analytics.AnalyticsListener listener) { analyticsListeners.add(listener); }

        @Override
        public void seekTo(long position) {
            Player.PositionInfo old = new Player.PositionInfo(getCurrentPosition());
            positionMs = Math.max(0L, position);
            if (runningSinceMs >= 0L) runningSinceMs = SystemClock.elapsedRealtime();
            for (Listener listener : listeners) listener.onPositionDiscontinuity(old, new Player.PositionInfo(positionMs), DISCONTINUITY_REASON_SEEK);
        }

        private androidx.media3.common.TrackSelectionParameters trackSelectionParameters = androidx.media3.common.TrackSelectionParameters.DEFAULT;
        private ScrubbingModeParameters scrubbingModeParameters;
        @Override public androidx.media3.common.PlaybackException getPlayerError() { return null; }
        @Override public androidx.media3.common.TrackSelectionParameters getTrackSelectionParameters() { return trackSelectionParameters; }
        @Override public void setTrackSelectionParameters(androidx.media3.common.TrackSelectionParameters value) { trackSelectionParameters = value; }
        @Override public void setScrubbingModeParameters(ScrubbingModeParameters value) { scrubbingModeParameters = value; }

        @Override public boolean getPlayWhenReady() { return playWhenReady; }
        @Override public void setPlayWhenReady(boolean value) { update(state, value); }
        @Override public int getPlaybackState() { return state; }
        @Override public boolean isPlaying() { return playWhenReady && state == STATE_READY; }

        @Override
        public long getCurrentPosition() {
            return runningSinceMs < 0L ? positionMs : positionMs + (long) ((SystemClock.elapsedRealtime() - runningSinceMs) * speed);
        }

        @Override public void setSeekParameters(SeekParameters value) { seekParameters = value; }

        @Override
        public void setPlaybackSpeed(float value) {
            positionMs = getCurrentPosition();
            if (runningSinceMs >= 0L) runningSinceMs = SystemClock.elapsedRealtime();
            speed = value;
        }

        @Override public float getPlaybackSpeed() { return speed; }
        private boolean skipSilence;
        @Override public void setSkipSilenceEnabled(boolean value) { skipSilence = value; }
        @Override public boolean getSkipSilenceEnabled() { return skipSilence; }
        boolean handleAudioBecomingNoisy;
        @Override public void setHandleAudioBecomingNoisy(boolean value) { handleAudioBecomingNoisy = value; }

        @Override public long getDuration() { return C.TIME_UNSET; }
        @Override public int getBufferedPercentage() { return state == STATE_READY ? 100 : 0; }
        @Override public float getVolume() { return volume; }
        @Override public void setVolume(float value) { volume = value; }
        @Override public void setVideoScalingMode(int mode) { videoScalingMode = mode; }
        @Override public int getVideoScalingMode() { return videoScalingMode; }
    }
}
