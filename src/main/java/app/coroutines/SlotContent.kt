/*
 * Runs one of several suspend bodies, chosen by kind. Each constructor fills the five untyped
 * slots (and currentSeason for kind 1), and invoke casts them back to the types that body needs.
 * Kinds 1 to 5 and 10 work with app view models: switching to the season of a selected episode,
 * enriching and caching home hero items, loading a trailer, loading two home results in parallel,
 * re-saving stored values, and fetching playback. The other kinds drive UI machinery: gestures,
 * image requests, selection and cursor handling, back-gesture progress, input sessions,
 * change-driven emission and a transition animation. What the receiver must be (scope, collector,
 * flow or string) depends on the kind.
 */
package app.coroutines

import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.TmdbSettings
import details.BackProgressCollector
import details.DetailsSection
import app.ui.MetaDetailsViewModel
import home.EnrichItemsBlock
import home.HomeLoadBlock
import app.home.HomeViewModel
import home.KeySelector
import home.mergeGridItems
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import screens.ScreenViewModel
import app.data.LockableState as TraktRepository

/**
 * Suspend blocks merged into one class. [kind] picks the block; the five slots hold what the
 * block captured and [currentSeason] is only used by kind 1.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class SlotContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val currentSeason: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves the first three slots null. Like every secondary constructor here, it accepts a
     * continuation but never stores it.
     */
    constructor(kind: Int, fourth: Any?, fifth: Any?, continuation: Continuation<*>?) :
        this(kind, null, null, null, fourth, fifth, 0)

    /**
     * Builds kind 1: meta goes to first, the callback to second, section to third, the selected id
     * to fourth and the season list to fifth. Only this constructor sets currentSeason to a
     * non-zero value.
     */
    constructor(
        meta: Meta,
        currentSeason: Int,
        onSeasonSelected: Function1<*, *>,
        section: h1.k1_2<Any?>,
        selectedVideoId: h1.k1_2<Any?>,
        seasons: List<*>,
        continuation: Continuation<*>?,
    ) : this(1, meta, onSeasonSelected, section, selectedVideoId, seasons, currentSeason)

    constructor(kind: Int, fifth: Any?, continuation: Continuation<*>?) :
        this(kind, null, null, null, null, fifth, 0)

    constructor(third: Any?, fourth: Serializable?, fifth: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, null, third, fourth, fifth, 0)

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: Continuation<*>?,
        kind: Int,
    ) : this(kind, first, second, third, fourth, fifth, 0)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, second, third, fourth, fifth, 0)

    /**
     * Builds kind 15, with target in first, the transition state in fourth and the animation in
     * fifth. No branch matches 15, so it runs in the else branch of invoke.
     */
    constructor(transitionState: w.a1, target: Any?, animation: w.t1_2<Any?>, continuation: Continuation<*>?) :
        this(15, target, null, null, transitionState, animation, 0)

    /**
     * Most kinds return Unit. Kind 4 returns a pair, and kinds 8 and 10 return whatever their
     * final call returns. Any kind without its own branch, including 15, falls into the else
     * branch.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 needs a CoroutineScope receiver, which it hands to PointerInputBlock
                // together with the third to fifth slots.
                val scope = receiver as CoroutineScope
                u6.g_2.q(
                    second as r2.a0_2,
                    PointerInputBlock(scope, third as m0.r1_2, fourth as GestureCallbacks, fifth as GestureState, null),
                )
                Unit
            }
            1 -> {
                // Kind 1 does nothing unless the section holder currently reads EPISODE.
                if ((third as h1.k1_2<Any?>).value != DetailsSection.EPISODE) {
                    return Unit
                }
                // Returns early at each missing link: no selected id, no video with that id in
                // meta, or a video without a season.
                val selectedVideoId = (fourth as h1.k1_2<Any?>).value as String? ?: return Unit
                val video = (first as Meta).videos.firstOrNull { it.id == selectedVideoId } ?: return Unit
                val season = video.season ?: return Unit
                // The callback fires only for a listed season that differs from the current one.
                // For example, with seasons [1, 2, 3], current 1 and a video in season 2, it is
                // called with 2. With current 2, or a video in season 4, nothing happens.
                if ((fifth as List<*>).contains(season) && season != currentSeason) {
                    (second as (Int) -> Any?).invoke(season)
                }
                Unit
            }
            3 -> {
                val layout = fifth as HomeLayout
                val items = third as List<*>
                val viewModel = second as HomeViewModel
                val uiState = viewModel._uiState

                // Keeps the old heroItems reference when the lists are equal. Grid items are
                // merged with the enriched list only for the GRID layout and are replaced only
                // when the merge result differs.
                fun publish(enriched: List<*>) {
                    uiState.update { state ->
                        val heroItems = if (state.heroItems == enriched) state.heroItems else enriched as List<Nothing>
                        var gridItems = state.gridItems
                        if (layout == HomeLayout.GRID) {
                            val merged = mergeGridItems(viewModel, gridItems, enriched as List<Nothing>)
                            if (gridItems != merged) {
                                gridItems = merged
                            }
                        }
                        state.copy(heroItems = heroItems, gridItems = gridItems)
                    }
                }

                val tmdbSettings = fourth as TmdbSettings
                // The cache key joins the five TMDB settings with ":" and then, after "::", each
                // item's key joined by "|". Enabled, language "en", artwork, no basic info and
                // details with items a and b give "true:en:true:false:true::a|b".
                val itemsKey = items.joinToString("|", transform = KeySelector(13))
                val key = "${tmdbSettings.enabled}:${tmdbSettings.language}:${tmdbSettings.useArtwork}:" +
                    "${tmdbSettings.useBasicInfo}:${tmdbSettings.useDetails}::$itemsKey"
                // Same items and settings as last time: reuse the cached enrichment.
                if (viewModel.heroEnrichmentKey == key) {
                    // On a key match the stored list is published again and enrichment does not
                    // run.
                    publish(viewModel.enrichedHeroItems)
                    return Unit
                }
                // An empty item list skips enrichment and is cached as the enriched result.
                val enriched: List<*> = if (items.isEmpty()) {
                    items
                } else {
                    val settings = viewModel.privaViaSettings
                    val showOnHero = viewModel.privaViaService.isEnabled(settings) && settings.showOnHero
                    // Enrichment runs in a child coroutineScope, so it finishes (or throws) before
                    // the key is stored.
                    coroutineScope(EnrichItemsBlock(items, showOnHero, settings, tmdbSettings, viewModel, null))
                }
                // Key and list are stored only after enrichment returns. If it throws, the
                // previous cache stays.
                viewModel.heroEnrichmentKey = key
                viewModel.enrichedHeroItems = enriched as List<Nothing>
                publish(enriched)
                Unit
            }
            // Kind 2 marks the trailer as loading, looks up a trailer, writes its URLs and may
            // start playback after a delay.
            2 -> {
                val viewModel = fourth as MetaDetailsViewModel
                val uiState = viewModel.uiState
                val meta = fifth as Meta
                // Sets the loading flag only when it is not already set.
                uiState.update { state ->
                    if (!state.isTrailerLoading) state.copy(isTrailerLoading = true) else state
                }
                val releaseInfo = meta.releaseInfo
                // The year is taken only from non-blank release info, using a whole-word pattern
                // for years 1900 to 2099. Otherwise it is null.
                val year = if (releaseInfo != null && !releaseInfo.isBlank()) {
                    androidx.media3.extractor.mkv.b_2.t("\\b(19|20)\\d{2}\\b", releaseInfo, 0, 2, null)?.value
                } else {
                    null
                }
                // If resolving the TMDB id throws, the id becomes null and the trailer search
                // still runs without it.
                val tmdbId = try {
                    viewModel.tmdbIdResolver.resolveTmdbId(meta.id, meta.apiType, meta.imdbId)
                } catch (e: Exception) {
                    null
                }
                var trailer = viewModel.trailerService.findTrailer(meta.name, year, tmdbId, meta.apiType)
                // When the search finds nothing, the first YouTube id of meta is resolved through
                // a watch URL. With no ids the trailer stays null.
                if (trailer == null) {
                    val youtubeId = meta.trailerYtIds.firstOrNull()
                    trailer = if (youtubeId == null) {
                        null
                    } else {
                        viewModel.trailerService.resolveYoutubeTrailer(
                            "https://www.youtube.com/watch?v=" + youtubeId,
                            meta.name,
                            year,
                        )
                    }
                }
                val videoUrl = trailer?.videoUrl
                val audioUrl = trailer?.audioUrl
                // Always leaves loading false. When no trailer is found, both URLs become null.
                uiState.update { state ->
                    if (state.trailerUrl != videoUrl || state.trailerAudioUrl != audioUrl || state.isTrailerLoading) {
                        state.copy(trailerUrl = videoUrl, trailerAudioUrl = audioUrl, isTrailerLoading = false)
                    } else {
                        state
                    }
                }
                // Autoplay waits the configured seconds converted to milliseconds (3 gives 3000
                // ms). Cancellation during the delay skips playback.
                if (videoUrl != null && viewModel.trailerAutoplay) {
                    kotlinx.coroutines.delay(viewModel.trailerAutoplayDelaySeconds * 1000L)
                    viewModel.startTrailerPlayback()
                }
                Unit
            }
            // Kind 10 uses its String receiver as the first argument and returns the result of
            // getPlayback as is.
            10 -> (second as TraktRepository).api.getPlayback(
                receiver as String,
                third as String,
                fourth as String?,
                fifth as String?,
            )
            4 -> {
                val viewModel = fifth as HomeViewModel
                val scope = receiver as CoroutineScope
                // Both loads start on the IO dispatcher before either is awaited, so they run at
                // the same time. The pair holds the result of block 3 first and block 2 second.
                val firstResult = scope.async(Dispatchers.IO, block = HomeLoadBlock(3, viewModel, null))
                val secondResult = scope.async(Dispatchers.IO, block = HomeLoadBlock(2, viewModel, null))
                val firstValue = firstResult.await()
                firstValue to secondResult.await()
            }
            5 -> {
                val key = fourth as String
                val viewModel = third as ScreenViewModel
                // Reads both values stored under the key in fourth, then saves them back together
                // with the string in fifth.
                val primary = viewModel.localStore.readPrimary(key)
                val secondary = viewModel.localStore.readSecondary(key)
                viewModel.localStore.save(fourth as String, fifth as String, primary, secondary)
                Unit
            }
            6 -> {
                // The job of the receiving scope is recorded as the runner and is later compared
                // to clear it.
                val job = (receiver as CoroutineScope).coroutineContext.job
                val recomposer = third as h1.n2_2
                // Under lock c the start is refused if an error is stored, if u is at or below
                // ShuttingDown, or if d already holds a job.
                synchronized(recomposer.c) {
                    val error = recomposer.e
                    if (error != null) {
                        throw error
                    }
                    if (recomposer.u.value <= h1.k2_2.ShuttingDown) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (recomposer.d != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    recomposer.d = job
                    if (recomposer.y() != null) {
                        h1.p_2.a("called outside of runRecomposeAndApplyChanges")
                    }
                }
                // The observer is added to v1.l.h under v1.l.c. The handle built from it has b()
                // called in finally.
                val observer = ApplyObserver(recomposer, 8)
                v1.l.e(v1.l.a)
                synchronized(v1.l.c) {
                    v1.l.h = v1.l.h + observer
                }
                val observerHandle = androidx.media3.exoplayer.analytics.c_2(observer, 13)
                // Compare-and-set retry loop. It computes next from the current value and retries
                // until the swap succeeds or next is the same object. The finally block runs the
                // same loop with c() instead of b().
                do {
                    val running = h1.n2_2.z
                    val current = running.value as p1.b_2
                    val next = current.b(recomposer.y)
                } while (current !== next && !running.compareAndSet(current, next))
                try {
                    // The list is taken under the lock but walked outside it. For each g2_2 found,
                    // its a member is called with the holder and null.
                    val compositions = synchronized(recomposer.c) {
                        recomposer.D()
                    }
                    val size = compositions.size
                    for (index in 0 until size) {
                        for (slot in (compositions[index] as h1.t_2).n.n) {
                            val holder = slot as? h1.g2_2
                            if (holder != null) {
                                holder.a?.b(holder, null)
                            }
                        }
                    }
                    // Runs the block in a child scope. The finally clean-up runs whether it ends
                    // normally, fails or is cancelled.
                    coroutineScope(RecomposeBlock(14, fourth as h1.m2_2, fifth as h1.b1, null))
                } finally {
                    observerHandle.b()
                    synchronized(recomposer.c) {
                        // d is cleared only if it still holds this job, so it cannot wipe a job
                        // set by another run.
                        if (recomposer.d === job) {
                            recomposer.d = null
                        }
                        if (recomposer.y() != null) {
                            h1.p_2.a("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    do {
                        val running = h1.n2_2.z
                        val current = running.value as p1.b_2
                        val next = current.c(recomposer.y)
                    } while (current !== next && !running.compareAndSet(current, next))
                }
                Unit
            }
            7 -> collectSnapshotChanges(receiver)
            8 -> {
                // Kind 8 passes the request twice, plus the other slots, and returns the result of
                // c(). The last argument only says whether fifth is non-null.
                val request = first as a7.g_2
                q6.k_2(
                    request,
                    (second as i6.s_2).d.a,
                    0,
                    request,
                    third as b7.h_2,
                    fourth as i6.f_2,
                    fifth as i6.k_2? != null,
                ).c()
            }
            9 -> loadImage()
            11 -> collectSelection()
            12 -> bringCursorIntoView()
            13 -> collectBackEvents(receiver)
            14 -> runInputSession(receiver)
            else -> {
                // Handles kind 15 and any unmatched kind. It moves the transition state toward
                // target, reusing an in-progress animation where possible.
                val stoppedVelocity = w.a1.B
                val animation = fifth as w.t1_2<Any?>
                var initialVelocity = w.a1.A
                val target = first
                val transitionState = fourth as w.a1
                val current = transitionState.e.value
                // For a new target the state is reset: the old e value is handed to n and e then
                // holds target.
                if (target != current) {
                    w.a1.q(transitionState)
                    transitionState.z(0.0F)
                    animation.p(target)
                    animation.n(0L)
                    transitionState.n(current)
                    transitionState.e.value = target
                }
                // Reads l while holding the mutex s.
                val lockedTarget = transitionState.s.withLock {
                    transitionState.l
                }
                // When target differs from l, either the clock j of the context's h1.d1_2 is
                // called with x (when u is Long.MIN_VALUE) or u() runs, followed by t.
                if (target != lockedTarget) {
                    if (transitionState.u == Long.MIN_VALUE) {
                        h1.d1_2.a(coroutineContext).j(transitionState.x)
                    } else {
                        transitionState.u()
                    }
                    w.a1.t(transitionState)
                }
                // Stops early if i already equals target.
                if (transitionState.i.value == target) {
                    return Unit
                }
                val progress = transitionState.q
                // A new animation state is built only when q.h() is below 1 and there is no state
                // yet or the existing one has a spec b.
                if (progress.h() < 1.0F) {
                    var animationState = transitionState.w_3
                    if (animationState == null || animationState.b != null) {
                        val spec = animationState?.b
                        if (spec != null) {
                            val state = animationState!!
                            val velocity = state.e
                            val lastVelocity = state.f ?: initialVelocity
                            initialVelocity = spec.g(state.a, velocity, stoppedVelocity, lastVelocity) as w.l
                        } else if (animationState != null && animationState.a != 0L) {
                            val durationNanos = animationState.g
                            // Duration in nanoseconds becomes seconds. Long.MIN_VALUE falls back
                            // to transitionState.n. For example, 300_000_000 ns is 0.3 s, giving a
                            // velocity of 1 / 0.3 ≈ 3.33.
                            val seconds = (if (durationNanos == Long.MIN_VALUE) transitionState.n else durationNanos) / 1E09F
                            // A zero or negative duration keeps the default velocity, so there is
                            // no division by zero.
                            if (!(seconds <= 0.0F)) {
                                initialVelocity = w.l(1.0F / seconds)
                            }
                        }
                        if (animationState == null) {
                            animationState = w.t0_2()
                        }
                        val velocity = animationState.e
                        animationState.b = null
                        animationState.c = false
                        animationState.d = progress.h()
                        velocity.e(progress.h(), 0)
                        val duration = transitionState.n
                        animationState.g = duration
                        animationState.a = 0L
                        animationState.f = initialVelocity
                        // The remaining time is the unfinished share of the duration: progress
                        // 0.25 over 400_000_000 ns leaves 300_000_000.
                        animationState.h = ((1.0 - progress.h()) * duration).roundToLong()
                        transitionState.w_3 = animationState
                    }
                }
                // After r, the target is handed to n, s runs and z resets to 0.
                w.a1.r(transitionState)
                transitionState.n(target)
                w.a1.s(transitionState)
                transitionState.z(0.0F)
                Unit
            }
        }
    }

    // Re-reads the value on every change signal and emits it whenever it differs from the last one.
    private suspend fun collectSnapshotChanges(receiver: Any?): Any? {
        // Emits the first read at once, then re-reads after each signal. The loop ends only
        // through cancellation or an exception.
        val block = fifth as Function0<*>
        val collector = receiver as FlowCollector<Any?>
        val reader = SnapshotReader(11, false)
        reader.manager = h1.w2_2()
        // A buffer of one holds a pending signal until the loop receives it.
        val signals = Channel<Any?>(1)
        try {
            var last = reader.read(signals, block)
            collector.emit(last)
            while (true) {
                signals.receive()
                val current = reader.read(signals, block)
                // Equal values are not emitted again: reads of 5, then 5, then 6 emit only 5 and
                // 6.
                if (current != last) {
                    collector.emit(current)
                    last = current
                }
            }
        } finally {
            (reader.manager as a6.c_2?)?.m(signals)
            // After m is called with the channel, the manager is disposed and cleared, so a second
            // dispose would report the error message.
            val manager = reader.manager as a6.c_2?
            if (manager == null) {
                h1.b2_2.b("Called dispose on a manager that has been disposed of")
            }
            manager!!.c()
            reader.manager = null
        }
    }

    private suspend fun loadImage(): Any? {
        val painter = fourth as AsyncImagePainter
        val input = fifth as j6.c_2
        val previewHandler = painter.y
        val state: j6.e_2
        // With a y handler, the request is built with the true flag and handed to it. Otherwise
        // the request runs directly and its result maps to Success or Error.
        if (previewHandler != null) {
            val request = AsyncImagePainter.j(painter, input.b, true)
            state = (previewHandler as j6.i_2).a(input.a, request)
        } else {
            val request = AsyncImagePainter.j(painter, input.b, false)
            val result = (input.a as i6.s_2).c(request)
            state = when (result) {
                is a7.q_2 -> AsyncImagePainter.State.Success(
                    io.sentry.transport.t_2.i(result.a, result.b.a, painter.x),
                    result,
                )
                is a7.c_2 -> {
                    // An error result may carry no image, in which case Error gets null.
                    val image = result.a
                    AsyncImagePainter.State.Error(
                        if (image != null) io.sentry.transport.t_2.i(image, result.b.a, painter.x) else null,
                        result,
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The computed state is applied to the painter on either path.
        AsyncImagePainter.k(painter, state)
        return Unit
    }

    private suspend fun collectSelection(): Any? {
        val selectionState = first as m0.x0_2
        try {
            val flow = h1.i_2.F(g0.m_2(4, second as app.state.k1_2<Boolean>))
            flow.collect(m0.e0_2(selectionState, third as n3.a0_2, fourth as x0.w0_2, fifth as n3.l))
        } finally {
            // m0.v_2.p runs on the selection state whether collection ends normally or is
            // cancelled.
            m0.v_2.p(selectionState)
        }
        return Unit
    }

    private suspend fun bringCursorIntoView(): Any? {
        val requester = first as j0.c_2
        val value = second as n3.z_2
        val layoutState = (third as m0.x0_2).a
        val layoutResult = (fourth as m0.a2_2).a
        val offsetMapping = fifth as n3.s_2
        val offset = offsetMapping.s(i3.q0_2.e(value.b))
        // An offset inside the text uses its own rect. At the end of the text it uses the previous
        // character (text length 5, offset 5 gives offset 4).
        val rect = if (offset < layoutResult.a.a.e.length) {
            layoutResult.b(offset)
        } else if (offset != 0) {
            layoutResult.b(offset - 1)
        } else {
            // An empty text at offset 0 uses a rect 1 wide whose height comes from the low 32 bits
            // of the packed size.
            val size = m0.k1_2.b(layoutState.b, layoutState.g, layoutState.h)
            d2.c_2(0.0F, 0.0F, 1.0F, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.a(rect)
        return Unit
    }

    private suspend fun collectBackEvents(receiver: Any?): Any? {
        val progress = fourth as h1.q1_2
        val inPredictiveBack = fifth as h1.k1_2<Any?>
        val transitionController = second as n5.i_2
        val backStack = third as h1.k1_2<Any?>
        val events = receiver as Flow<Any?>
        var entry: m5.m_2? = null
        // With more than one entry, progress is reset to 0 and both the top entry and the one
        // below it are passed to g.
        if ((backStack.value as List<*>).size > 1) {
            progress.i(0.0F)
            entry = (backStack.value as List<*>).lastOrNull() as m5.m_2?
            transitionController.g(entry!!)
            transitionController.g((backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as m5.m_2)
        }
        try {
            // When the flow completes, the flag is cleared and e is called with the top entry and
            // false, again only with more than one entry.
            events.collect(BackProgressCollector(backStack, inPredictiveBack, progress, 3))
            if ((backStack.value as List<*>).size > 1) {
                inPredictiveBack.value = false
                transitionController.e(entry!!, false)
            }
        } catch (e: CancellationException) {
            // Cancellation only clears the flag. It does not call e, and the exception is not
            // rethrown.
            if ((backStack.value as List<*>).size > 1) {
                inPredictiveBack.value = false
            }
        }
        return Unit
    }

    private suspend fun runInputSession(receiver: Any?): Any? {
        val session = fourth as v0.b_2
        val host = second as y2.m0_2
        val scope = receiver as CoroutineScope
        val handler = v0.m_2(host.c)
        val request = v0.u_2(host.c, v0.a_2(fifth as v0.o_2), handler)
        // The side launch happens only when u0.e_2.a is true.
        if (u0.e_2.a) {
            scope.launch(block = ViewLaunchBlock(25, session, handler, null))
        }
        (third as ((Any?) -> Any?)?)?.invoke(request)
        // session.c holds the request only while host.a runs. The finally block clears it even on
        // cancellation.
        session.c = request
        try {
            host.a(request)
        } finally {
            session.c = null
        }
    }
}
