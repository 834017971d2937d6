/*
 * Bundles four no-argument actions, chosen by kind from the constructor used, into one class whose
 * first to fifth fields hold different types for each kind. Kind 0 returns whether several flags
 * and a non-blank string line up for the HERO_MEDIA target. Kind 1 builds an ActionResult from two
 * state triples and several flags. Kind 2 launches the player once with start positions and a
 * completion mark, and kind 3 consumes pending stream playback info. Each branch reads its state
 * holders when called, so it sees their current values, not those at construction.
 */
package app.home;

import android.content.Context;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import app.player.AddonSyncState;
import app.player.PlaybackParams;
import app.player.PlayerUiKt;
import app.player.PlayerUiState;
import app.player.PlayerHost;
import app.state.e3_2;
import app.state.k1_2;
import app.stream.ui.StreamScreenViewModel;
import app.stream.ui.StreamPlaybackInfo;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class TrailerPlaybackLambda implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Kind 0 requires this to be true before it can return true; kind 1 copies it into
     * ActionResult, kind 2 passes it to onLaunch, and kind 3 passes it to f_2.n.
     */
    public final boolean flag;
    public final k1_2 fourth;
    public final e3_2 third;
    public final Object fifth;

    public TrailerPlaybackLambda(e3_2 third, boolean flag, e3_2 first,
                                 k1_2 fourth, FocusedPosterTrailerPlaybackTarget fifth,
                                 e3_2 second) {
        this.kind = 0;
        this.third = third;
        this.flag = flag;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.second = second;
    }

    public TrailerPlaybackLambda(e3_2 third, e3_2 first, e3_2 second,
                                 e3_2 fifth, boolean flag, k1_2 fourth) {
        this.kind = 1;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.flag = flag;
        this.fourth = fourth;
    }

    public TrailerPlaybackLambda(PlayerHost first, Function5 second, boolean flag,
                                 k1_2 fourth, k1_2 third, k1_2 fifth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
    }

    public TrailerPlaybackLambda(k1_2 fourth, k1_2 info, CoroutineScope first,
                                 StreamScreenViewModel second, boolean flag, Context fifth) {
        this.kind = 3;
        this.fourth = fourth;
        this.third = info;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                boolean shouldPlay;
                // All five conditions must hold: third true, flag true, first false, fourth false
                // and the target exactly HERO_MEDIA. If any fails, the result is false and second
                // is never read.
                if (((Boolean) third.getValue()).booleanValue()
                        && flag
                        && !((Boolean) ((e3_2) first).getValue()).booleanValue()
                        && !((Boolean) fourth.getValue()).booleanValue()
                        && fifth == FocusedPosterTrailerPlaybackTarget.HERO_MEDIA) {
                    CharSequence streamUrl = (CharSequence) ((Pair) ((e3_2) second).getValue()).getFirst();
                    // Example: a first element of null, "" or "   " gives false, and any text with
                    // a non-space character gives true.
                    shouldPlay = (streamUrl != null && !StringsKt.isBlank(streamUrl));
                } else {
                    shouldPlay = false;
                }
                return shouldPlay;
            }
            case 1: {
                e3_2 firstState = (e3_2) first;
                e3_2 secondState = (e3_2) second;
                e3_2 fifthState = (e3_2) fifth;

                Triple thirdValue = (Triple) third.getValue();
                String autoPlayOverride = (String) thirdValue.component1();
                CatalogActionLambda lastActiveMediaKey = (CatalogActionLambda) thirdValue.component2();
                boolean seriesLikeForTraktProgress = ((Boolean) thirdValue.component3()).booleanValue();

                Triple firstValue = (Triple) firstState.getValue();
                String currentAddonId = (String) firstValue.component1();
                String currentSourceName = (String) firstValue.component2();
                String currentVideoId = (String) firstValue.component3();

                // When seriesLikeForTraktProgress is true, the last active media key is dropped
                // and null goes into the result instead.
                CatalogActionLambda overrideKey;
                if (seriesLikeForTraktProgress) {
                    overrideKey = null;
                } else {
                    overrideKey = lastActiveMediaKey;
                }

                return new ActionResult(autoPlayOverride, overrideKey, seriesLikeForTraktProgress,
                        (Boolean) secondState.getValue(), (Boolean) fourth.getValue(), currentAddonId,
                        currentSourceName, currentVideoId, (Boolean) fifthState.getValue(), flag);
            }
            case 2: {
                PlayerHost viewModel = (PlayerHost)first;
                Function5 onLaunch = (Function5)second;
                e3_2 playerUiState = (k1_2)fifth;
                k1_2 launched = fourth;
                // Once launched is set, later invocations return at once; it is set before any
                // other work, so pausing and onLaunch happen at most once per holder.
                if (PlayerUiKt.readFlag(launched)) {
                    return Unit.INSTANCE;
                }
                launched.setValue(Boolean.valueOf(true));
                PlaybackParams params = (PlaybackParams) viewModel.getPlaybackState().getPlaybackParams().getValue();
                viewModel.pausePlayback();
                // Treat playback as finished when flagged or at least 90% through a known duration
                boolean mark = ((AddonSyncState)third.getValue()).isCompleted
                               || ((PlayerUiState)playerUiState.getValue()).isWatched || (
                                       !params.isLive() && params.getDurationMs() > 0L && params.getCurrentPositionMs() / (float) params.getDurationMs() >= 0.9F);
                // Both values are computed from the current UI state together with mark, and
                // onLaunch receives them unchanged.
                Pair startAndResume = PlayerUiKt.resolveStartPositions((PlayerUiState)playerUiState.getValue(), mark);
                Integer startFromSeconds = (Integer)startAndResume.component1();
                Integer resumePositionMs = (Integer)startAndResume.component2();
                onLaunch.invoke(((PlayerUiState)playerUiState.getValue()).currentSource, startFromSeconds,
                                resumePositionMs, Boolean.valueOf(flag), Boolean.valueOf(mark));
                return Unit.INSTANCE;
            }
            default: {
                k1_2 info = (k1_2) third;
                // Reset before the info check, so fourth becomes false even when nothing is
                // played.
                fourth.setValue(Boolean.FALSE);
                StreamPlaybackInfo playbackInfo = (StreamPlaybackInfo) info.getValue();
                // The info is played only when it is present and either has a URL or is a torrent;
                // otherwise it is just discarded below.
                if (playbackInfo != null && (playbackInfo.getUrl() != null || playbackInfo.isTorrent())) {
                    io.sentry.android.core.internal.util.f_2.n(
                            (CoroutineScope) first, (StreamScreenViewModel) second,
                            flag, (Context) fifth, playbackInfo);
                }
                // Cleared on every call, so each info value that is set is handled at most once.
                info.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
