/*
 * Function0 that sends player events through onEvent using the long it captures, choosing the path
 * by switchingField. Field 0 sends that long, converted by ColorFactory.toArgb, as a
 * SubtitleOutlineColorEvent. Any other field takes the alpha of the stored
 * subtitleBackgroundColor, applies it to the captured long with copyWithAlpha, and sends the
 * converted result as a SeekRequest.
 */
package app.player;

import app.graphics.Color2;
import app.graphics.ColorFactory;
import com.sysalin.tv.data.local.LocalSettingsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DelayChangeAction implements Function0 {
    public final int switchingField;
    public final LocalSettingsStore preferences;
    public final Function1 onEvent;
    public final long delayMs;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                // When the outline is off, SubtitleOutlineEnabledEvent(true) is sent first, so the
                // enable event always comes before the new outline value.
                if (!this.preferences.subtitleOutlineEnabled) {
                    this.onEvent.invoke(new SubtitleOutlineEnabledEvent(true));
                }
                this.onEvent.invoke(new SubtitleOutlineColorEvent(ColorFactory.toArgb(this.delayMs)));
                return Unit.INSTANCE;
            default:
                long subtitleBottomOffsetSteps = ColorFactory.fromArgb(this.preferences.subtitleBackgroundColor);
                float progress = Color2.alpha(subtitleBottomOffsetSteps);
                long seekToMs = Color2.copyWithAlpha(this.delayMs, progress);
                SeekRequest event = new SeekRequest(ColorFactory.toArgb(seekToMs));
                this.onEvent.invoke(event);
                return Unit.INSTANCE;
        }
    }

    public DelayChangeAction(LocalSettingsStore preferences, Function1 onEvent, long delayMs, int field) {
        this.switchingField = field;
        this.preferences = preferences;
        this.onEvent = onEvent;
        this.delayMs = delayMs;
    }
}
