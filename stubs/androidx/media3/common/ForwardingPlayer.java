// Stand-in for Media3's ForwardingPlayer: hands every call to the wrapped player.
package androidx.media3.common;

/**
 * Passes each call to the wrapped player. Unlike Media3, which wraps listeners so that their
 * events name the forwarding player, this stub registers them unwrapped. getVideoSize is not
 * passed on and always gives the interface's 0 x 0 size.
 */
public class ForwardingPlayer implements Player {
    private final Player player;

    public ForwardingPlayer(Player player) {
        this.player = player;
    }

    @Override public void addListener(Listener listener) { player.addListener(listener); }
    @Override public void removeListener(Listener listener) { player.removeListener(listener); }
    @Override public void prepare() { player.prepare(); }
    @Override public void play() { player.play(); }
    @Override public void pause() { player.pause(); }
    @Override public AudioAttributes getAudioAttributes() { return player.getAudioAttributes(); }
    @Override public void stop() { player.stop(); }
    @Override public void release() { player.release(); }
    @Override public void clearMediaItems() { player.clearMediaItems(); }
    @Override public void setMediaItem(MediaItem mediaItem) { player.setMediaItem(mediaItem); }
    @Override public MediaItem getCurrentMediaItem() { return player.getCurrentMediaItem(); }
    @Override public void seekTo(long positionMs) { player.seekTo(positionMs); }
    @Override public boolean getPlayWhenReady() { return player.getPlayWhenReady(); }
    @Override public void setPlayWhenReady(boolean playWhenReady) { player.setPlayWhenReady(playWhenReady); }
    @Override public int getPlaybackState() { return player.getPlaybackState(); }
    @Override public boolean isPlaying() { return player.isPlaying(); }
    @Override public long getCurrentPosition() { return player.getCurrentPosition(); }
    @Override public long getDuration() { return player.getDuration(); }
    @Override public int getBufferedPercentage() { return player.getBufferedPercentage(); }
    @Override public float getVolume() { return player.getVolume(); }
    @Override public void setVolume(float volume) { player.setVolume(volume); }
    @Override public PlaybackException getPlayerError() { return player.getPlayerError(); }
    @Override public TrackSelectionParameters getTrackSelectionParameters() { return player.getTrackSelectionParameters(); }
    @Override public void setTrackSelectionParameters(TrackSelectionParameters parameters) { player.setTrackSelectionParameters(parameters); }
}
