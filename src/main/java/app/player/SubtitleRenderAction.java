/*
 * Restart lambda that replays PlayerUiKt.PlaybackEndTimeLabel with the captured position,
 * duration, speed and visibility, ignoring the Integer it receives and setting bit 0 of
 * changedFlags before updateChangedFlags.
 */
package app.player;

import app.state.ComposeRuntime;
import app.state.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubtitleRenderAction implements Function2 {
    public final long positionMs;
    public final long durationMs;
    public final float playbackSpeed;
    public final boolean visible;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer p12 = (Composer) p1;
        ((Integer) p2).intValue();
        // A stored mask of 0 is sent as 1, and a mask of 2 as 3.
        PlayerUiKt.PlaybackEndTimeLabel(this.positionMs, this.durationMs, this.playbackSpeed, this.visible, p12, ComposeRuntime.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    public SubtitleRenderAction(long positionMs, long durationMs, float playbackSpeed, boolean visible, int changedFlags) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.playbackSpeed = playbackSpeed;
        this.visible = visible;
        this.changedFlags = changedFlags;
    }
}
