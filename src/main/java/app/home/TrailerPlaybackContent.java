/*
 * A composable body that sets up two trailer effects when U lets it emit content, and otherwise
 * calls X. The first effect is passed with an array of seven current values: the focused trailer
 * label, h() on the trailer player state, the muted flag, the playback target, the focused item
 * index, lazyListState.j.b() and the volume value. The second is passed with the label, the
 * auto-play flag and the same j.b() reading. Each effect object is kept through R and o0.
 */
package app.home;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class TrailerPlaybackContent implements Function2 {
    public final boolean $autoPlay;
    public final h1.k1_2 $trailerUrl$delegate;
    public final h1.k1_2 $trailerUrlStateHolder;
    public final androidx.lifecycle.w_2 $lifecycleOwner;
    public final boolean $muted;
    public final Function4 $onPlaybackChange;
    public final HomeUiState $metaDetails;
    public final FocusedPosterTrailerPlaybackTarget $playbackTarget;
    public final g0.e0_2 $preferences;
    public final h1.k1_2 $urlState;
    public final h1.e3_2 $volumeState$delegate;
    public final h1.r1_2 $trailerPlayer;

    /**
     * Arguments are stored under other names, for example lazyListState in $preferences and the
     * int state in $trailerPlayer; all twelve are stored without checks.
     */
    public TrailerPlaybackContent(h1.k1_2 mutableState, h1.r1_2 intState, boolean z, FocusedPosterTrailerPlaybackTarget focusedPosterTrailerPlaybackTarget, HomeUiState homeUiState, g0.e0_2 lazyListState, h1.e3_2 mutableState2, androidx.lifecycle.w_2 lifecycleOwner, boolean z2, Function4 function4, h1.k1_2 mutableState3, h1.k1_2 mutableState4) {
        this.$urlState = mutableState;
        this.$trailerPlayer = intState;
        this.$muted = z;
        this.$playbackTarget = focusedPosterTrailerPlaybackTarget;
        this.$metaDetails = homeUiState;
        this.$preferences = lazyListState;
        this.$volumeState$delegate = mutableState2;
        this.$lifecycleOwner = lifecycleOwner;
        this.$autoPlay = z2;
        this.$onPlaybackChange = function4;
        this.$trailerUrl$delegate = mutableState3;
        this.$trailerUrlStateHolder = mutableState4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int i10 = (Integer) obj2;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(i10 & 1, (i10 & 3) != 2)) {
            final h1.k1_2 mutableState3 = this.$urlState;
            FocusedTrailerState focusedTrailer = (FocusedTrailerState) mutableState3.getValue();
            String str2 = null;
            // A null FocusedTrailerState gives a null label, which still goes into the array.
            final String str = focusedTrailer != null ? focusedTrailer.label : null;
            final boolean z = this.$muted;
            final HomeUiState homeUiState = this.$metaDetails;
            final g0.e0_2 lazyListState = this.$preferences;
            final h1.e3_2 mutableState2 = this.$volumeState$delegate;
            final Object[] objArr = {str, this.$trailerPlayer.h(), z, this.$playbackTarget, homeUiState.focusedItemIndex, lazyListState.j.b(), mutableState2.getValue()};
            final androidx.lifecycle.w_2 lifecycleOwner = this.$lifecycleOwner;
            // Only muted, the volume state, the list state, the ui state and the lifecycle owner
            // are checked; the target and the player state appear only in the array, so a change
            // in them alone reuses the stored object. All five checks run, since | does not
            // short-circuit.
            boolean changed = composerImpl.g(z) | composerImpl.f(mutableState2) | composerImpl.f(lazyListState) | composerImpl.f(homeUiState)
                    | composerImpl.h(lifecycleOwner);
            Object playbackEffect = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // The effect is only recreated when one of its captured inputs changed.
            if (changed || playbackEffect == empty) {
                // This effect gets $trailerUrl$delegate, while the second one gets
                // $trailerUrlStateHolder.
                playbackEffect = new TrailerPlaybackEffect(this.$trailerUrl$delegate, z, mutableState2, lazyListState, mutableState3, homeUiState, lifecycleOwner, null);
                composerImpl.o0(playbackEffect);
            }
            h1.f0_2.g(objArr, (Function2) playbackEffect, composer);
            // The label is read again from $urlState for the second effect rather than reusing
            // str.
            FocusedTrailerState currentTrailer = (FocusedTrailerState) mutableState3.getValue();
            if (currentTrailer != null) {
                str2 = currentTrailer.label;
            }
            final boolean z2 = this.$autoPlay;
            Boolean autoPlay = z2;
            Boolean backdropTrailerEligibility = lazyListState.j.b();
            // The second effect is rebuilt when g(z2), f(lazyListState) or f(function4) is true,
            // or the slot is empty; $urlState is captured by it but not checked.
            boolean changed2 = composerImpl.g(z2) | composerImpl.f(lazyListState);
            final Function4 function4 = this.$onPlaybackChange;
            changed2 = changed2 | composerImpl.f(function4);
            Object autoPlayEffect = composerImpl.R();
            if (changed2 || autoPlayEffect == empty) {
                TrailerPlaybackEffect effect = new TrailerPlaybackEffect(z2, lazyListState, mutableState3, function4, this.$trailerUrlStateHolder, null);
                composerImpl.o0(effect);
                autoPlayEffect = effect;
            }
            // Passed with three values: the re-read label, the boxed auto-play flag and the j.b()
            // reading from just above.
            h1.f0_2.e(str2, autoPlay, backdropTrailerEligibility, (Function2) autoPlayEffect, composer);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
