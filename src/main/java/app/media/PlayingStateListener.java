/*
 * A media3 Player listener that copies the player's is-playing flag into target.playingState each
 * time it changes.
 */
package app.media;

import androidx.media3.common.Player;

public final class PlayingStateListener implements Player.Listener {
    public final PlaybackError target;

    public PlayingStateListener(PlaybackError playbackError) {
        this.target = playbackError;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        this.target.playingState.setValue(Boolean.valueOf(z));
    }
}
