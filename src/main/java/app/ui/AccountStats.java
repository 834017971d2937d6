/*
 * Turns a numeric kind into a no-argument action. Invoking it sends the fixed value or values tied
 * to that kind to the one-argument callback given at construction, then returns Unit. Kind and
 * callback are final, so one instance sends the same values on every invocation. The values
 * include a field type, confirm and dismiss events, settings open, close and reset events,
 * playback settings items, trailer playback targets and cache tasks.
 */
package app.ui;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import io.ktor.http.parsing.ParserDslKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.player.ConfirmEvent;
import app.player.DismissEvent;

import app.ui.settings.CloseSettingsEvent;
import app.ui.settings.MarginChangeEvent;
import app.ui.settings.OffsetChangeEvent;
import app.ui.settings.OpenSettingsEvent;
import app.ui.settings.PlaybackSettingsItem;
import app.ui.settings.ResetSettingsEvent;
import app.ui.settings.SizeChangeEvent;

/**
 * Each kind sends one fixed value to the callback and returns Unit, except kind 2, which returns
 * the grammar that ParserDslKt.maybe builds (Ktor's maybe lambda, shortened to a).
 */
public final class AccountStats implements Function0 {
    /**
     * Selects the branch in invoke. Kinds 0 to 28 each have their own case, and any other value,
     * negative ones included, sends PLAYER_PREFERENCE.
     */
    public final int kind;
    /**
     * Receives every value this action sends. It is called once per invocation, except for kind 8,
     * which calls it three times, and kind 2, which does not call it directly.
     */
    public final Function1 $callback;

    public AccountStats(int kind, Function1 callback) {
        this.kind = kind;
        this.$callback = callback;
    }

    @Override
    public final Object invoke() {
        // Each invocation repeats the same sends, so invoking twice delivers each value twice. If
        // the callback throws, the branch stops and the exception leaves invoke before Unit is
        // returned.
        switch (this.kind) {
            case 0:
                this.$callback.invoke(FieldType.TITLE);
                return Unit.INSTANCE;
            case 1:
                // Kinds 1, 3 and 7 send null, so the callback must accept a null argument.
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 2:
                return ParserDslKt.maybe(this.$callback).invoke();
            case 3:
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 and 6 both send DismissEvent.INSTANCE, so the callback cannot tell them
                // apart.
                this.$callback.invoke(DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.$callback.invoke(ConfirmEvent.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.$callback.invoke(DismissEvent.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.$callback.invoke(null);
                return Unit.INSTANCE;
            case 8:
                // Makes three separate calls in this order: size 28, margin 10, then offset 0. If
                // the size call throws, the margin and offset events are never sent.
                this.$callback.invoke(new SizeChangeEvent(28));
                this.$callback.invoke(new MarginChangeEvent(10));
                this.$callback.invoke(new OffsetChangeEvent(0));
                return Unit.INSTANCE;
            case 9:
                this.$callback.invoke(CloseSettingsEvent.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.$callback.invoke(OpenSettingsEvent.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.$callback.invoke(FocusedPosterTrailerPlaybackTarget.HERO_MEDIA);
                return Unit.INSTANCE;
            case 12:
                this.$callback.invoke(FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD);
                return Unit.INSTANCE;
            case 13:
                this.$callback.invoke(ResetSettingsEvent.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.$callback.invoke(PlaybackSettingsItem.SECONDARY_AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 15:
                this.$callback.invoke(PlaybackSettingsItem.DECODER_PRIORITY);
                return Unit.INSTANCE;
            case 16:
                this.$callback.invoke(PlaybackSettingsItem.AUDIO_OUTPUT_CHANNELS);
                return Unit.INSTANCE;
            case 17:
                this.$callback.invoke(PlaybackSettingsItem.AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 18:
                this.$callback.invoke(PlaybackSettingsItem.STREAM_AUTO_PLAY_MODE);
                return Unit.INSTANCE;
            case 19:
                this.$callback.invoke(PlaybackSettingsItem.STREAM_REGEX);
                return Unit.INSTANCE;
            case 20:
                this.$callback.invoke(PlaybackSettingsItem.STREAM_AUTO_PLAY_SOURCE);
                return Unit.INSTANCE;
            case 21:
                this.$callback.invoke(PlaybackSettingsItem.STREAM_AUTO_PLAY_ADDONS);
                return Unit.INSTANCE;
            case 22:
                this.$callback.invoke(PlaybackSettingsItem.STREAM_AUTO_PLAY_PLUGINS);
                return Unit.INSTANCE;
            case 23:
                this.$callback.invoke(PlaybackSettingsItem.REUSE_LAST_LINK_CACHE);
                return Unit.INSTANCE;
            case 24:
                this.$callback.invoke(PlaybackSettingsItem.NEXT_EPISODE_THRESHOLD_MODE);
                return Unit.INSTANCE;
            case 25:
                // Kinds 25 and 26 differ only in the third argument, 5 versus 6: the settings tasks that
                // restore the stock buffering and copy in the main profile's player settings.
                this.$callback.invoke(new CacheMaintenanceTask(2, null, 5, false));
                return Unit.INSTANCE;
            case 26:
                this.$callback.invoke(new CacheMaintenanceTask(2, null, 6, false));
                return Unit.INSTANCE;
            case 27:
                this.$callback.invoke(PlaybackSettingsItem.TORRENT_PROFILE);
                return Unit.INSTANCE;
            case 28:
                this.$callback.invoke(PlaybackSettingsItem.TORRENT_CACHE_SIZE);
                return Unit.INSTANCE;
            default:
                // Reached for kind 29 and above or for any negative kind; for example, kind 40
                // sends PLAYER_PREFERENCE.
                this.$callback.invoke(PlaybackSettingsItem.PLAYER_PREFERENCE);
                return Unit.INSTANCE;
        }
    }
}
