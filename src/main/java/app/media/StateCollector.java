/*
 * A FlowCollector whose kind picks what each emitted value updates on target. Kind 0 copies the
 * setting from a PlaybackSettings, kind 1 stores a Boolean as enabled, and any other kind stores
 * the value as playerSettings.
 */
package app.media;

import com.sysalin.tv.data.local.PlayerSettings;
import com.sysalin.tv.data.local.PlaybackSettings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final PlaybackError target;

    public StateCollector(PlaybackError playbackError, int i) {
        this.kind = i;
        this.target = playbackError;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each branch casts obj to the type its kind expects, so a value of another type throws
        // ClassCastException. Every branch returns Unit at once without suspending.
        switch (this.kind) {
            case 0:
                PlaybackSettings playbackSettings = (PlaybackSettings) obj;
                PlaybackError playbackError = this.target;
                playbackError.currentSetting = playbackSettings.setting;
                return Unit.INSTANCE;
            case 1:
                this.target.enabled = ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            default:
                this.target.playerSettings = (PlayerSettings) obj;
                return Unit.INSTANCE;
        }
    }
}
