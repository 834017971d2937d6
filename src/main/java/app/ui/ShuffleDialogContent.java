/*
 * Builds the shuffle dialog content when invoked with a composer and a change mask, laying out
 * nested blocks that the code names column, header, body, preview, details and actions. Callbacks
 * handed in are wrapped in HubType, KeyEventHandler, FocusOrderLambda, WindowAction and
 * BooleanStateSetter objects. These are kept across passes and rebuilt only when their checked
 * inputs change. isStarting steers the main label, drops the secondary action and hides the
 * single-episode note, while isCompact switches padding, spacing, text style and one numeric
 * argument. The focus requesters tie the close, play and episode elements together through
 * FocusOrderLambda modes 9, 7 and 8.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import ambient.AmbientDismissKt;
import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;
import app.sort.DisplayImagesKt;

import com.manitux.nuviotv.R;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ShuffleDialogContent implements Function2 {
    /**
     * Also checked as an input of every HubType and of the KeyEventHandler, so those objects are
     * rebuilt whenever it flips.
     */
    public final boolean isStarting;
    public final Function0 onShuffleClick;
    public final boolean hasMultipleEpisodes;
    public final boolean isCompact;
    public final c2.a0_2 playShuffleFocus;
    public final h1.k1_2 onPlayRandomEpisodeFocused;
    public final c2.a0_2 onPlayRandomlyFocused;
    public final Meta meta;
    public final Video video;
    public final boolean isWatched;
    public final boolean hasProgress;
    public final boolean includeWatched;
    public final boolean canResume;
    public final boolean hasSecondaryAction;
    /**
     * Cast to app.state.MutableState when the secondary action is built, so it must be that type
     * whenever that branch runs, or a ClassCastException follows.
     */
    public final h1.k1_2 resumePosition;
    public final Function0 playRandomly;
    public final Function0 playOnlyThisEpisode;
    /**
     * Its h() is read on every composing pass and passed on as the progress argument of
     * ItemRowLayout.ActionButton.
     */
    public final h1.r1_2 resumeProgress;

    public ShuffleDialogContent(boolean isStarting, Function0 onShuffleClick, boolean hasMultipleEpisodes, boolean isCompact, c2.a0_2 playShuffleFocus, h1.k1_2 onPlayRandomEpisodeFocused, c2.a0_2 onPlayRandomlyFocused, Meta meta, Video video, boolean isWatched, boolean hasProgress, boolean includeWatched, boolean canResume, boolean hasSecondaryAction, h1.k1_2 resumePosition, Function0 playRandomly, Function0 playOnlyThisEpisode, h1.r1_2 resumeProgress) {
        this.isStarting = isStarting;
        this.onShuffleClick = onShuffleClick;
        this.hasMultipleEpisodes = hasMultipleEpisodes;
        this.isCompact = isCompact;
        this.playShuffleFocus = playShuffleFocus;
        this.onPlayRandomEpisodeFocused = onPlayRandomEpisodeFocused;
        this.onPlayRandomlyFocused = onPlayRandomlyFocused;
        this.meta = meta;
        this.video = video;
        this.isWatched = isWatched;
        this.hasProgress = hasProgress;
        this.includeWatched = includeWatched;
        this.canResume = canResume;
        this.hasSecondaryAction = hasSecondaryAction;
        this.resumePosition = resumePosition;
        this.playRandomly = playRandomly;
        this.playOnlyThisEpisode = playOnlyThisEpisode;
        this.resumeProgress = resumeProgress;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        int changed = (Integer) obj2;
        // The low two bits of the mask decide whether to compose. Changed 2 or 6 gives (changed &
        // 3) == 2, so shouldCompose is false and forceBit is 0. Changed 3 gives shouldCompose true
        // and forceBit 1.
        boolean shouldCompose = (changed & 3) != 2;
        int forceBit = changed & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        x2.l2_2 composeNodeApplier = composerImpl.a_3;
        // If U returns false, nothing below runs except X in the else branch, so no cached object
        // or layout block is touched on that pass.
        if (composerImpl.U(forceBit, shouldCompose)) {
            boolean isStarting = this.isStarting;
            boolean startingChanged = composerImpl.g(isStarting);
            Function0 onShuffleClick = this.onShuffleClick;
            boolean dismissInvalid = startingChanged | composerImpl.f(onShuffleClick);
            Object dismissAction = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // The object from R is reused only while g(isStarting) and f(onShuffleClick) both
            // report false and the object is not the h1.n_2.a sentinel. Otherwise a HubType with
            // mode 3 is built and passed to o0. Every cached lambda below follows this
            // check-then-store shape with its own inputs.
            if (dismissInvalid || dismissAction == empty) {
                dismissAction = new HubType(3, onShuffleClick, isStarting);
                composerImpl.o0(dismissAction);
            }
            AmbientDismissKt.ObserveKeyDismiss((Function0) dismissAction);
            boolean hasMultipleEpisodes = this.hasMultipleEpisodes;
            Boolean valueOf = hasMultipleEpisodes;
            Object focusEffect = composerImpl.R();
            c2.a0_2 playShuffleFocus = this.playShuffleFocus;
            // Only the sentinel is tested, so the ScopeLambda built on the first pass, holding
            // that pass's playShuffleFocus, stays in use on later passes. hasMultipleEpisodes is
            // passed beside it to h1.f0_2.d.
            if (focusEffect == empty) {
                focusEffect = new ScopeLambda(0, playShuffleFocus, null);
                composerImpl.o0(focusEffect);
            }
            h1.f0_2.d(composer, valueOf, (Function2) focusEffect);
            // Window of the hosting dialog, if the view sits inside one
            ViewParent parent = ((View) composerImpl.j(AndroidCompositionLocals_androidKt.f)).getParent();
            // A parent that is not a y3.a0_2, including a null parent, gives a null window.
            // WindowAction is still built and passed on with that null.
            y3.a0_2 composeViewParent = parent instanceof y3.a0_2 ? (y3.a0_2) parent : null;
            Window window = composeViewParent != null ? ((y3.y_2) composeViewParent).r : null;
            boolean windowChanged = composerImpl.h(window);
            Object windowEffect = composerImpl.R();
            // A true result from h(window) rebuilds the WindowAction even when the sentinel check
            // alone would not.
            if (windowChanged || windowEffect == empty) {
                windowEffect = new WindowAction(window, 1);
                composerImpl.o0(windowEffect);
            }
            h1.f0_2.h((Function0) windowEffect, composer);
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 filled = androidx.compose.foundation.layout.b_2.d(companion, 1.0F);
            // The background starts from a modifier built with fraction 1.0F. The three e2.z_2
            // values, made from the listed long constants in this order, then go through e2.k0_2
            // and y.n_2.f.
            List listOf = CollectionsKt.listOf((Object[]) new e2.z_2[]{new e2.z_2(e2.g0_2.e(4278650631L)), new e2.z_2(e2.g0_2.e(4279242768L)), new e2.z_2(e2.g0_2.e(4279571733L))});
            x1.q_2 background = y.n_2.f(filled, new e2.k0_2(0L, 9187343241974906880L, null, listOf), null, 6);
            boolean startingChanged2 = composerImpl.g(isStarting);
            Object keyHandler = composerImpl.R();
            // Only isStarting is checked, so the onPlayRandomEpisodeFocused state captured when
            // the handler was last built stays in use until isStarting changes.
            if (startingChanged2 || keyHandler == empty) {
                keyHandler = new KeyEventHandler(isStarting, this.onPlayRandomEpisodeFocused, 0);
                composerImpl.o0(keyHandler);
            }
            x1.q_2 keyModifier = p2.d_2.e(background, (Function1) keyHandler);
            boolean isCompact = this.isCompact;
            // The compact layout passes 40 and 24 where the regular layout passes 64 and 40.
            x1.q_2 padded = e0.b_2.v(keyModifier, isCompact ? (float) 40 : 64, isCompact ? (float) 24 : 40);
            // The same 24 sets the spacing of both the column block and the header block.
            float spacing = 24;
            e0.f_2 columnSpacing = e0.i_2.g(spacing);
            x1.g_2 start = x1.b_2.m;
            e0.a0_2 columnPolicy = e0.y_2.a(columnSpacing, start, composer, 6);
            int columnHash = Long.hashCode(composerImpl.T);
            h1.a2_2 columnLocals = composerImpl.l();
            x1.q_2 columnModifier = x1.a_2.c(composer, padded);
            x2.j_2.d.getClass();
            x2.h_2 nodeFactory = x2.i_2.b;
            // Each block below repeats this order: h0, then k(nodeFactory) when S is true or r0
            // otherwise, then the measure policy, the locals, the hash with applyHash and the
            // modifier. A block's T hash, locals and modifier are taken just before its h0. Later
            // p(true) calls and the final h4.d_2.v line up with these blocks, so a new block needs
            // the same sequence and a matching p(true).
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy);
            x2.g_2 setLocals = x2.i_2.e;
            h1.i_2.E(composer, columnLocals, setLocals);
            Integer columnHashValue = columnHash;
            x2.g_2 setHash = x2.i_2.g;
            h1.i_2.E(composer, columnHashValue, setHash);
            x2.d_2 applyHash = x2.i_2.h;
            h1.i_2.y(composer, applyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composer, columnModifier, setModifier);
            e0.f_2 rowSpacing = e0.i_2.g(spacing);
            x1.h_2 centerVertically = x1.b_2.k;
            e0.x1_2 headerPolicy = e0.v1_2.a(rowSpacing, centerVertically, composer, 54);
            int headerHash = Long.hashCode(composerImpl.T);
            h1.a2_2 headerLocals = composerImpl.l();
            x1.q_2 headerModifier = x1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, headerPolicy, setMeasurePolicy);
            h1.i_2.E(composer, headerLocals, setLocals);
            v1.w_2.v(headerHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, headerModifier, setModifier);
            // This is a separate object from the dismiss action but is checked against the same
            // two inputs, and it is built with mode 4 instead of 3.
            boolean closeInvalid = composerImpl.g(isStarting) | composerImpl.f(onShuffleClick);
            Object closeAction = composerImpl.R();
            if (closeInvalid || closeAction == empty) {
                closeAction = new HubType(4, onShuffleClick, isStarting);
                composerImpl.o0(closeAction);
            }
            Function0 function02 = (Function0) closeAction;
            c2.a0_2 onPlayRandomlyFocused = this.onPlayRandomlyFocused;
            // closeFocus attaches onPlayRandomlyFocused to this element. The mode 9
            // FocusOrderLambda with playShuffleFocus is built only on the first pass.
            x1.q_2 closeFocus = c2.d_2.d(companion, onPlayRandomlyFocused);
            Object closeFocusOrder = composerImpl.R();
            if (closeFocusOrder == empty) {
                closeFocusOrder = new FocusOrderLambda(playShuffleFocus, 9);
                composerImpl.o0(closeFocusOrder);
            }
            y5.i1_2.a(function02, c2.d_2.b(closeFocus, (Function1) closeFocusOrder), false, null, null, null, null, null, ComposableActions.CardShape, composer, 0, 384, 4092);
            // The palette is looked up from ThemeProvider.LocalPalette again at each string call
            // in this method instead of once for all of them.
            y5.g2_2.b(this.meta.getName(), null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textPrimary, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, y5.i1_2.l(composer).g, composer, 0, 3120, 55290);
            // Pairs with the header block's h0; the body block starts next.
            composerImpl.p(true);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            // coerceAtMost caps the weight at Float.MAX_VALUE, so an infinite weight would become
            // Float.MAX_VALUE while 1.0F passes through unchanged. The body, preview and details
            // blocks all use 1.0F.
            x1.q_2 bodyWeight = androidx.compose.foundation.layout.b_2.f(new e0.c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 1.0F);
            // Body spacing is a fixed 40, with the same vertical alignment as the header, whatever
            // isCompact is.
            e0.x1_2 bodyPolicy = e0.v1_2.a(e0.i_2.g(40), centerVertically, composer, 54);
            int bodyHash = Long.hashCode(composerImpl.T);
            h1.a2_2 bodyLocals = composerImpl.l();
            x1.q_2 bodyModifier = x1.a_2.c(composer, bodyWeight);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, bodyPolicy, setMeasurePolicy);
            h1.i_2.E(composer, bodyLocals, setLocals);
            v1.w_2.v(bodyHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, bodyModifier, setModifier);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            e0.c1 weightModifier = new e0.c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            e0.a0_2 previewPolicy = e0.y_2.a(e0.i_2.g(14), start, composer, 6);
            int previewHash = Long.hashCode(composerImpl.T);
            h1.a2_2 previewLocals = composerImpl.l();
            x1.q_2 previewModifier = x1.a_2.c(composer, weightModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, previewPolicy, setMeasurePolicy);
            h1.i_2.E(composer, previewLocals, setLocals);
            v1.w_2.v(previewHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, previewModifier, setModifier);
            // The third argument is true only for an unwatched video with progress. For example,
            // hasProgress true with isWatched true gives false.
            DetailComponentsKt.VideoThumbnailCard(this.video, this.isWatched, this.hasProgress && !this.isWatched);
            // includeWatched chooses between random_episode_include_watched and
            // random_episode_unwatched.
            y5.g2_2.b(u6.g_2.L(this.includeWatched ? R.string.random_episode_include_watched : R.string.random_episode_unwatched, composer), null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y5.i1_2.l(composer).k, composer, 0, 0, 65530);
            // Pairs with the preview block's h0; the details block then opens inside the body
            // block.
            composerImpl.p(true);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            e0.c1 weightModifier2 = new e0.c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            // Details spacing drops from 20 to 12 in the compact layout.
            e0.a0_2 detailsPolicy = e0.y_2.a(e0.i_2.g(isCompact ? 12 : 20), start, composer, 0);
            int detailsHash = Long.hashCode(composerImpl.T);
            h1.a2_2 detailsLocals = composerImpl.l();
            x1.q_2 detailsModifier = x1.a_2.c(composer, weightModifier2);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, detailsPolicy, setMeasurePolicy);
            h1.i_2.E(composer, detailsLocals, setLocals);
            v1.w_2.v(detailsHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, detailsModifier, setModifier);
            y5.g2_2.b(u6.g_2.L(R.string.shuffle_preview_title, composer), null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).headerText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y5.i1_2.l(composer).m, composer, 0, 0, 65530);
            Object[] objArr = new Object[2];
            Integer season = this.video.getSeason();
            // A null season or episode becomes 0, so season null with episode 5 formats with the
            // arguments 0 and 5.
            objArr[0] = Integer.valueOf(season != null ? season.intValue() : 0);
            Integer episode = this.video.getEpisode();
            objArr[1] = Integer.valueOf(episode != null ? episode.intValue() : 0);
            y5.g2_2.b(u6.g_2.M(R.string.season_episode_format, objArr, composer), null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y5.i1_2.l(composer).h, composer, 0, 0, 65530);
            // The display title comes from resolveDisplayTitle, using the Context read from
            // AndroidCompositionLocals_androidKt.b.
            String formatDisplayVideoTitle = DisplayImagesKt.resolveDisplayTitle((Context) composerImpl.j(AndroidCompositionLocals_androidKt.b), this.video.getTitle());
            i3.r0_2 textStyle;
            // Each branch calls d0 with its own constant, and the shared p(false) after them
            // closes both. The compact branch takes field e and the other branch takes field d
            // from y5.i1_2.l(composer).
            if (isCompact) {
                composerImpl.d0(254296119);
                textStyle = y5.i1_2.l(composer).e;
            } else {
                composerImpl.d0(254297558);
                textStyle = y5.i1_2.l(composer).d;
            }
            composerImpl.p(false);
            y5.g2_2.b(formatDisplayVideoTitle, null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textPrimary, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, textStyle, composer, 0, 3120, 55290);
            String overview = this.video.getOverview();
            // A blank overview is treated like a missing one, so a string of only spaces skips the
            // call below.
            if (overview == null || StringsKt.isBlank(overview)) {
                overview = null;
            }
            if (overview == null) {
                // The empty branch still calls d0 and then p(false), so both branches keep the
                // pair balanced.
                composerImpl.d0(-706512730);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-706512729);
                // The compact layout passes 3 instead of 4 in this numeric slot.
                y5.g2_2.b(overview, null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textSecondary, 0L, null, null, 0L, null, 0L, 2, false, isCompact ? 3 : 4, 0, null, y5.i1_2.l(composer).k, composer, 0, 48, 55290);
                Unit unit = Unit.INSTANCE;
                composerImpl.p(false);
            }
            // The actions block sits inside the details block, after the overview, with spacing 16
            // and x1.b_2.j.
            e0.x1_2 actionsPolicy = e0.v1_2.a(e0.i_2.g(16), x1.b_2.j, composer, 6);
            int actionsHash = Long.hashCode(composerImpl.T);
            h1.a2_2 actionsLocals = composerImpl.l();
            x1.q_2 actionsModifier = x1.a_2.c(composer, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, actionsPolicy, setMeasurePolicy);
            h1.i_2.E(composer, actionsLocals, setLocals);
            v1.w_2.v(actionsHash, composer, setHash, composer, applyHash);
            h1.i_2.E(composer, actionsModifier, setModifier);
            // isStarting takes precedence, then canResume. With isStarting false and canResume
            // true the label is detail_btn_resume, and with both false it is shuffle_play_episode.
            String stringResource = u6.g_2.L(isStarting ? R.string.shuffle_starting : this.canResume ? R.string.detail_btn_resume : R.string.shuffle_play_episode, composer);
            Function0 secondaryAction;
            // Built only when not starting and when hasSecondaryAction or canResume holds;
            // isStarting true always leaves secondaryAction null.
            if (!isStarting && (this.hasSecondaryAction || this.canResume)) {
                composerImpl.d0(1139757987);
                h1.k1_2 resumePosition = this.resumePosition;
                boolean resumeChanged = composerImpl.f(resumePosition);
                Object stateSetter = composerImpl.R();
                if (resumeChanged || stateSetter == empty) {
                    // Rebuilt when f(resumePosition) reports true, besides the sentinel case.
                    stateSetter = new BooleanStateSetter(1, (app.state.MutableState) resumePosition);
                    composerImpl.o0(stateSetter);
                }
                secondaryAction = (Function0) stateSetter;
                composerImpl.p(false);
            } else {
                composerImpl.d0(1139850552);
                composerImpl.p(false);
                secondaryAction = null;
            }
            int progress = this.resumeProgress.h();
            Object playFocusOrder = composerImpl.R();
            if (playFocusOrder == empty) {
                // The mode 7 FocusOrderLambda links this element to onPlayRandomlyFocused. Since
                // only the sentinel is checked, it keeps the requester from the first pass.
                playFocusOrder = new FocusOrderLambda(onPlayRandomlyFocused, 7);
                composerImpl.o0(playFocusOrder);
            }
            x1.q_2 playModifier = c2.d_2.b(companion, (Function1) playFocusOrder);
            boolean playInvalid = composerImpl.g(isStarting);
            Function0 playRandomly = this.playRandomly;
            playInvalid = playInvalid | composerImpl.f(playRandomly);
            Object playAction = composerImpl.R();
            if (playInvalid || playAction == empty) {
                // Mode 1 wraps playRandomly and is rebuilt when isStarting or playRandomly
                // changes.
                playAction = new HubType(1, playRandomly, isStarting);
                composerImpl.o0(playAction);
            }
            // playShuffleFocus also goes to ActionButton; it is the same requester held by the
            // close element's mode 9 lambda and by the ScopeLambda.
            ItemRowLayout.ActionButton(stringResource, false, (Function0) playAction, playModifier, secondaryAction, playShuffleFocus, progress, null, composer, 196608, 130);
            // The episode element exists only when there are several episodes. With one episode,
            // the note further down takes its place unless starting.
            if (hasMultipleEpisodes) {
                composerImpl.d0(1140182284);
                boolean startingChanged3 = composerImpl.g(isStarting);
                Function0 function03 = this.playOnlyThisEpisode;
                boolean episodeInvalid = startingChanged3 | composerImpl.f(function03);
                Object episodeAction = composerImpl.R();
                if (episodeInvalid || episodeAction == empty) {
                    episodeAction = new HubType(2, function03, isStarting);
                    composerImpl.o0(episodeAction);
                }
                Function0 function04 = (Function0) episodeAction;
                Object episodeFocusOrder = composerImpl.R();
                if (episodeFocusOrder == empty) {
                    episodeFocusOrder = new FocusOrderLambda(onPlayRandomlyFocused, 8);
                    composerImpl.o0(episodeFocusOrder);
                }
                // Passes ComposableActions.DividerColor in the slot where the close element passed
                // CardShape.
                y5.i1_2.a(function04, c2.d_2.b(companion, (Function1) episodeFocusOrder), false, null, null, null, null, null, ComposableActions.DividerColor, composer, 0, 384, 4092);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1140721405);
                composerImpl.p(false);
            }
            // Pairs with the actions block's h0; the note below still falls inside the details
            // block.
            composerImpl.p(true);
            // Shown only with a single episode while not starting. For example,
            // hasMultipleEpisodes false with isStarting true shows nothing.
            if (!hasMultipleEpisodes && !isStarting) {
                composerImpl.d0(-704632331);
                y5.g2_2.b(u6.g_2.L(R.string.shuffle_only_episode, composer), null, ((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).textSecondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, y5.i1_2.l(composer).l_2, composer, 0, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-704452903);
                composerImpl.p(false);
            }
            // Six blocks are opened above and only three p(true) calls follow them, so the
            // details, body and column blocks are still open when this call runs with three true
            // arguments.
            h4.d_2.v(composerImpl, true, true, true);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
