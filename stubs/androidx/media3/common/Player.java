// Stand-in for Media3's Player (the video player is a device here): the state, position and
// controls that the app's code calls, and the listener it registers.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    /** A discontinuity's reason: the position was moved by a seek. */
    int DISCONTINUITY_REASON_SEEK = 1;

    /** Where playback stood or stands, as a discontinuity reports it. */
    final class PositionInfo {
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onRenderedFirstFrame() {}

        default void onTracksChanged(Tracks tracks) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void prepare();

    void play();

    void pause();

    AudioAttributes getAudioAttributes();

    void stop();

    void release();

    void clearMediaItems();

    void setMediaItem(MediaItem mediaItem);

    MediaItem getCurrentMediaItem();

    /** The video's size: the device decodes nothing here, so it is unknown (0 x 0). */
    default VideoSize getVideoSize() { return new VideoSize(0, 0, 1f); }

    void seekTo(long positionMs);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    int getPlaybackState();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercentage();

    float getVolume();

    /** The error that stopped playback, null while none did. */
    PlaybackException getPlayerError();

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    void setVolume(float volume);
}
