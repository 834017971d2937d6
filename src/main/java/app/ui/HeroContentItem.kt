/*
 * Renders the hero row for one content item: an instance holds every value and state holder the
 * row needs, and invoke emits a host layout node and then passes all of them to
 * ItemRowLayout.render. Before rendering, invoke works out display values: whether a resume action
 * exists, which rating to show, whether the subtitle shows and the top offset. Up to seven
 * callbacks are cached through the composer. Each one is rebuilt only when an input it captures
 * changes or nothing has been stored yet, so unchanged inputs keep the same lambda instance across
 * passes.
 */
package app.ui

import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope

class HeroContentItem(
    @JvmField val context: j0.f_2,
    @JvmField val isLoading: Boolean,
    @JvmField val isCompact: Boolean,
    @JvmField val canResume: Boolean,
    @JvmField val nextToWatch: NextToWatch?,
    @JvmField val onResumeState: h1.k1_2<Any?>,
    @JvmField val showRating: Boolean,
    @JvmField val rating: Float?,
    @JvmField val hasSubtitle: Boolean,
    @JvmField val subtitle: String?,
    @JvmField val topPadding: Int,
    @JvmField val meta: Meta?,
    @JvmField val video: Video?,
    @JvmField val progressState: h1.k1_2<Any?>,
    @JvmField val onPlay: Function0<*>?,
    @JvmField val isPlayable: Boolean,
    @JvmField val onDetails: Function0<*>?,
    @JvmField val onWatched: Function0<*>?,
    @JvmField val isWatched: Boolean,
    @JvmField val isFavorite: Boolean,
    @JvmField val onShare: Function0<*>?,
    @JvmField val onInfo: Function0<*>?,
    @JvmField val isShuffleEnabled: Boolean,
    @JvmField val shuffleSettings: EpisodeShuffleSettings?,
    @JvmField val shuffleState: h1.k1_2<Any?>,
    @JvmField val scope: CoroutineScope?,
    @JvmField val onAction: Function2<*, *, *>?,
    @JvmField val settingsRepository: c2.a0_2?,
    @JvmField val isLiked: Boolean,
    @JvmField val ratings: PrivaViaRatings?,
    @JvmField val items: List<*>?,
    @JvmField val showBadge: Boolean,
    @JvmField val isEpisodeMode: Boolean,
    @JvmField val playbackRepository: c2.a0_2?,
    @JvmField val listState: g0.e0_2,
    @JvmField val focusState: h1.k1_2<Any?>,
    @JvmField val pageIndex: h1.k1_2<Any?>,
    @JvmField val itemCount: h1.r1_2,
    @JvmField val scrollState: h1.r1_2,
    @JvmField val visibleState: h1.k1_2<Any?>,
    @JvmField val expandedState: h1.k1_2<Any?>,
    @JvmField val menuState: h1.k1_2<Any?>,
    @JvmField val dialogState: h1.k1_2<Any?>,
    @JvmField val sheetState: h1.k1_2<Any?>,
    @JvmField val panelState: h1.k1_2<Any?>,
    @JvmField val heightState: h1.r1_2,
    @JvmField val widthState: h1.r1_2,
    @JvmField val pressedState: h1.k1_2<Any?>,
    @JvmField val onSelect: Function0<*>?,
    @JvmField val onLongPress: Function0<*>?,
    @JvmField val hoverState: h1.k1_2<Any?>,
    @JvmField val loadingState: h1.k1_2<Any?>
) : Function3<Any?, Any?, Any?, Any?> {

    // itemScope is never read. composerArg must be an h1.l0_2 and changedArg an Int, or the casts
    // throw ClassCastException. Always returns Unit, whether it composed or took the skip branch.
    override fun invoke(itemScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as h1.o_2
        val changed = changedArg as Int
        // Example: changed = 16 (0x10) gives false, while changed = 17 or 0 gives true. U receives
        // this flag with the low bit of changed and decides whether the body runs or X() is called
        // instead.
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as h1.l0_2
        if (composerImpl.U(changed and 1, shouldCompose)) {
            val modifier = j0.d_2.b(context)
            val measurePolicy = e0.q_2.d(x1.b_2.a, false)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val materialized = x1.a_2.c(composer, modifier)
            val constructor: x2.h_2 = x2.i_2.b
            // Emit the layout node that hosts the hero section.
            composerImpl.h0()
            // When S is true a node is built from constructor through k; otherwise r0() is called.
            // In both cases the same five values are applied next.
            if (composerImpl.S) {
                composerImpl.k(constructor)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f)
            h1.i_2.E(composer, localMap, x2.i_2.e)
            h1.i_2.E(composer, compositeKeyHash, x2.i_2.g)
            h1.i_2.y(composer, x2.i_2.h)
            h1.i_2.E(composer, materialized, x2.i_2.d)

            val loading = isLoading
            val compact = isCompact
            // True when either isLoading or isCompact holds; render receives it as its fifth
            // argument.
            val showProgress = loading || compact
            val next = nextToWatch
            val noRating: Float? = null
            val empty: h1.e_2 = h1.n_2.a
            val resumeAction: Function0<*>?
            if (!loading && compact && (canResume || next != null && next.isResume)) {
                composerImpl.d0(-1290028077)
                val resumeState = onResumeState
                val resumeChanged = composerImpl.f(resumeState)
                var remembered = composerImpl.R()
                if (resumeChanged || remembered === empty) {
                    // resumeState must be an app.state.MutableState or the cast throws. The stored
                    // lambda is reused until f reports a change or the stored value is the
                    // h1.n_2.a marker.
                    remembered = StateActionLambda(6, resumeState as app.state.MutableState<*>)
                    composerImpl.o0(remembered)
                }
                resumeAction = remembered as Function0<*>
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1289931853)
                composerImpl.p(false)
                resumeAction = null
            }

            val ratingShown = showRating
            val hideRating = !ratingShown
            // When showRating is false, hideRating is true and the rating becomes null, so render
            // receives both the flag and a null value.
            val shownRating = if (ratingShown) rating else noRating
            // Example: hasSubtitle=true with subtitle null or "  " gives false; only non-blank
            // text with the flag set gives true.
            val showSubtitle = hasSubtitle && !subtitle.isNullOrBlank()
            // `shuffleState` must hold a Boolean and `pageIndex` a ContentType2; any other value
            // throws here.
            val shuffleActive = shuffleState.value as Boolean
            val section = pageIndex.value as ContentType2
            // The hero section adds the measured header height to its top offset.
            val heroOffset = (if (section === ContentType2.HERO) heightState.h() else 0) + topPadding

            // `or` does not short-circuit, so every change check runs on each pass even after one
            // returns true. The play lambda is rebuilt when any check reports a change or the
            // stored value is the empty marker.
            val playChanged = composerImpl.g(loading) or composerImpl.f(progressState) or composerImpl.f(onPlay)
            var playRemembered = composerImpl.R()
            if (playChanged || playRemembered === empty) {
                playRemembered = HeroPlayLambda(0, progressState, onPlay, loading)
                composerImpl.o0(playRemembered)
            }
            val playAction = playRemembered as Function0<*>

            // Keyed on exactly the five inputs the shuffle lambda captures. A captured value left
            // out of these checks would stay stale inside the cached lambda.
            val shuffleChanged = (composerImpl.f(shuffleSettings) or composerImpl.f(progressState)
                or composerImpl.f(shuffleState) or composerImpl.h(scope) or composerImpl.h(onAction))
            var shuffleRemembered = composerImpl.R()
            if (shuffleChanged || shuffleRemembered === empty) {
                shuffleRemembered = HeroShuffleLambda(0, progressState, shuffleState, shuffleSettings, scope, onAction)
                composerImpl.o0(shuffleRemembered)
            }
            val shuffleAction = shuffleRemembered as Function0<*>

            // These sixteen checks match the sixteen values HeroScrollLambda captures, listState
            // and scope included. Add any new captured value here as well.
            val scrollChanged = (composerImpl.f(listState) or composerImpl.h(scope) or composerImpl.f(focusState)
                or composerImpl.f(pageIndex) or composerImpl.f(itemCount) or composerImpl.f(scrollState)
                or composerImpl.f(visibleState) or composerImpl.f(expandedState) or composerImpl.f(menuState)
                or composerImpl.f(dialogState) or composerImpl.f(sheetState) or composerImpl.f(panelState)
                or composerImpl.f(heightState) or composerImpl.f(widthState) or composerImpl.f(pressedState)
                or composerImpl.f(onSelect))
            var scrollRemembered = composerImpl.R()
            if (scrollChanged || scrollRemembered === empty) {
                scrollRemembered = HeroScrollLambda(listState, scope, focusState, pageIndex, onSelect, itemCount,
                    scrollState, visibleState, expandedState, menuState, dialogState, sheetState, panelState,
                    heightState, widthState, pressedState)
                composerImpl.o0(scrollRemembered)
            }
            val scrollAction = scrollRemembered as Function0<*>

            // Same keys as the scroll callback without listState and scope, plus onLongPress,
            // matching the fifteen values HeroLongPressLambda captures.
            val longPressChanged = (composerImpl.f(onLongPress) or composerImpl.f(focusState)
                or composerImpl.f(itemCount) or composerImpl.f(scrollState) or composerImpl.f(visibleState)
                or composerImpl.f(pageIndex) or composerImpl.f(expandedState) or composerImpl.f(menuState)
                or composerImpl.f(dialogState) or composerImpl.f(sheetState) or composerImpl.f(panelState)
                or composerImpl.f(heightState) or composerImpl.f(widthState) or composerImpl.f(pressedState)
                or composerImpl.f(onSelect))
            var longPressRemembered = composerImpl.R()
            if (longPressChanged || longPressRemembered === empty) {
                longPressRemembered = HeroLongPressLambda(onLongPress, focusState, onSelect, itemCount, scrollState,
                    visibleState, pageIndex, expandedState, menuState, dialogState, sheetState, panelState,
                    heightState, widthState, pressedState)
                composerImpl.o0(longPressRemembered)
            }
            val longPressAction = longPressRemembered as Function0<*>

            val hoverChanged = composerImpl.f(hoverState)
            var hoverRemembered = composerImpl.R()
            if (hoverChanged || hoverRemembered === empty) {
                // hoverState must be an app.state.MutableState. Like the resume action this uses
                // StateActionLambda, but with a different first argument.
                hoverRemembered = StateActionLambda(7, hoverState as app.state.MutableState<*>)
                composerImpl.o0(hoverRemembered)
            }
            val hoverAction = hoverRemembered as Function0<*>

            val loadingChanged = composerImpl.f(loadingState)
            var loadingRemembered = composerImpl.R()
            if (loadingChanged || loadingRemembered === empty) {
                loadingRemembered = StateValueSetter(8, loadingState)
                composerImpl.o0(loadingRemembered)
            }
            // Unlike the other callbacks, this one takes an argument, hence the Function1 cast.
            val loadingUpdate = loadingRemembered as Function1<*, *>

            // The arguments are positional and must follow render's parameter order. heroOffset
            // goes in place of topPadding, and hideRating travels next to shownRating.
            ItemRowLayout.render(meta, video, next, playAction, showProgress, resumeAction, isPlayable, onDetails,
                onWatched, isWatched, isFavorite, onShare, showSubtitle, onInfo, isShuffleEnabled, shuffleSettings,
                shuffleActive, shuffleAction, settingsRepository, isLiked, ratings, items, hideRating, shownRating,
                showBadge, isEpisodeMode, playbackRepository, heroOffset, scrollAction, longPressAction, hoverAction,
                loadingUpdate, composer, 0)
            composerImpl.p(true)
        } else {
            // Skip branch: none of the derivations, caching or rendering above runs.
            composerImpl.X()
        }
        return Unit
    }
}
