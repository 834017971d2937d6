/*
 * Turns ExoPlayer events into shared state. When playback ends, it calls the current ended
 * callback, but only if auto-advance is on and the player is still set to play. On the first
 * rendered frame, it records that fact and calls the first-frame callback.
 */
package app.ui5;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import app.state.MutableState;
import kotlin.jvm.functions.Function0;

public final class PlayerStateListener implements Player.Listener {
    public final ExoPlayer player;
    public final MutableState autoAdvanceState;
    public final MutableState onEndedState;
    public final MutableState firstFrameRenderedState;
    public final MutableState onFirstFrameState;

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // 4 is Player.STATE_ENDED.
        if (i == 4 && ((Boolean) this.autoAdvanceState.getValue()).booleanValue() && this.player.getPlayWhenReady()) {
            ((Function0) this.onEndedState.getValue()).invoke();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        // The flag is set before the callback runs, so the callback already reads true; both
        // callbacks are read from state at event time, so replacing them needs no new listener.
        this.firstFrameRenderedState.setValue(Boolean.TRUE);
        ((Function0) this.onFirstFrameState.getValue()).invoke();
    }

    public PlayerStateListener(ExoPlayer player, MutableState autoAdvanceState, MutableState onEndedState, MutableState firstFrameRenderedState, MutableState onFirstFrameState) {
        this.player = player;
        this.autoAdvanceState = autoAdvanceState;
        this.onEndedState = onEndedState;
        this.firstFrameRenderedState = firstFrameRenderedState;
        this.onFirstFrameState = onFirstFrameState;
    }
}
