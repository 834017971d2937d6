/*
 * Bundles many unrelated two-argument callbacks into one Function2 that picks its behaviour from
 * an integer fixed at construction. Each instance holds one captured object and one case index.
 * invoke casts the captured object and both arguments to the types that branch expects, then
 * forwards to another function, computes a value, or changes state owned by the captured object.
 * Branches include a stream-candidate comparator, a subtitle download over HTTP, a paged rail
 * loader, an update-progress setter and many UI content calls. The index is a val, so an instance
 * runs the same branch on every call.
 */
package app.home

import android.app.RemoteAction
import android.os.Trace
import android.view.textclassifier.TextClassification

import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource

import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.BellebexStreamPreferences
import com.sysalin.tv.domain.model.BellebexStreamSortDirection
import com.sysalin.tv.domain.model.BellebexStreamSortKey
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video

import app.party.EpisodeHeader
import app.party.WatchPartyOverlay
import app.party.showPartyJoined
import app.party2.ActiveParty
import app.party2.PartyMedia
import app.party2.WatchPartyManager
import app.player.PlayerHost
import app.player.PlayerHostContent
import app.player.RoutingDataSourceFactory
import app.player.StreamInfoData
import app.player.SubtitleRoute
import app.player.ActionLambda
import app.player.buildRoutedRequest
import app.player.executeRequest
import app.player.StreamInfoContent
import app.bellebex.StreamCandidate
import app.library.ui.LibraryViewModel
import app.search.SearchViewModel
import app.catalog.RailUpdateCoroutine
import app.catalog.RailViewModel
import app.catalog.SuccessResult
import app.update.UpdateViewModel
import app.scrapers.showLocalScraperResult
import app.ui5.CatalogRowContent.ProfileBackgroundImage
import app.browse.CollectionKeyLambda
import app.ui.settings.DetailActions
import app.ui.settings.DetailNavigator
import app.ui.settings.editSource
import app.ui.settings.handle
import app.ui.settings.navigate
import app.ui.settings.presentTier
import app.ui.settings.BooleanToggle.Companion.toggleSection

import io.ktor.http.URLBuilder
import io.ktor.util.StringValuesBuilderImpl

import java.io.IOException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.c
import kotlinx.coroutines.future.e
import kotlinx.coroutines.launch

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import tmdb.RailType
import tmdb.TmdbMediaType

/**
 * Holds the object a branch works on in captured and the branch number in caseIndex; both are set
 * once and never reassigned. Every branch casts with as, so a captured value or argument of the
 * wrong type fails with ClassCastException at call time rather than at construction.
 */
class SwitchingFunction2(val captured: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {

    // The leading argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(ignored: Int, caseIndex: Int, captured: Any?) : this(captured, caseIndex)

    /**
     * Returns Unit for the side-effect branches, and otherwise the branch's own result (a list, an
     * Int comparison, a byte array, a label or a forwarded return value).
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any index outside 0 to 28, negative ones included, falls to the else branch, which
        // expects a RemoteAction.
        when (caseIndex) {
            // The second argument goes first and the first argument second in the lookup. A
            // missing row gives null rather than an empty list. Each entry becomes a Video field
            // by field, with a null title replaced by an empty string.
            0 -> return findCatalogRow(captured as HomeViewModel, arg2 as String, arg1 as String)?.let { catalogRow -> catalogRow.entries.map { entry -> Video(id = entry.id, title = entry.title ?: "", released = entry.released, thumbnail = entry.thumbnail, season = entry.season, episode = entry.episode, overview = entry.overview, watched = entry.watched) } }
            // Forwards a click on a library item with its second string argument; the same shape
            // appears for search in branch 15.
            1 -> {
                (captured as LibraryViewModel).itemActions.onItemClick(arg1 as MetaPreview, arg2 as String)
                return Unit
            }
            // Comparator over pairs whose second element is a StreamCandidate; the first element
            // of each pair is ignored.
            2 -> {
                val arg11: Pair<*, *> = arg1 as Pair<*, *>
                val arg21: Pair<*, *> = arg2 as Pair<*, *>
                val preferences: BellebexStreamPreferences = captured as BellebexStreamPreferences
                val left = arg11.second as StreamCandidate
                val right = arg21.second as StreamCandidate
                // Criteria are tried in list order and the first non-zero result decides. An empty
                // list, or a tie on every criterion, returns 0.
                for (criterion in preferences.sortCriteria) {
                    // ASC gives 1 and every other direction gives -1.
                    val direction = if (criterion.direction == BellebexStreamSortDirection.ASC) 1 else -1
                    // Ranks are ordered best-first, so their comparison is inverted.
                    val result = when (criterion.key) {
                        // Example: ASC, left rank 0, right rank 2: compareTo gives -1, times -1
                        // gives 1, so right sorts ahead of left.
                        BellebexStreamSortKey.RESOLUTION -> left.resolutionRank.compareTo(right.resolutionRank) * -direction
                        BellebexStreamSortKey.QUALITY -> left.qualityRank.compareTo(right.qualityRank) * -direction
                        BellebexStreamSortKey.VISUAL_TAG -> left.visualTagRank.compareTo(right.visualTagRank) * -direction
                        BellebexStreamSortKey.AUDIO_TAG -> left.audioTagRank.compareTo(right.audioTagRank) * -direction
                        BellebexStreamSortKey.AUDIO_CHANNEL -> left.audioChannelRank.compareTo(right.audioChannelRank) * -direction
                        BellebexStreamSortKey.ENCODE -> left.encodeRank.compareTo(right.encodeRank) * -direction
                        // Size is not inverted, and a null size counts as 0. With ASC, 100 against
                        // null compares 100 to 0 and gives 1.
                        BellebexStreamSortKey.SIZE -> (left.size ?: 0L).compareTo(right.size ?: 0L) * direction
                        BellebexStreamSortKey.LANGUAGE -> left.languageRank.compareTo(right.languageRank) * -direction
                        // Release groups compare alphabetically without regard to case, and the
                        // criterion's direction is not applied here.
                        BellebexStreamSortKey.RELEASE_GROUP -> left.releaseGroup.compareTo(right.releaseGroup, ignoreCase = true)
                    }
                    if (result != 0) return result
                }
                return 0
            }
            3 -> {
                // Branches 3 to 6, 11 and 16 to 20 pass the captured object and arg1 as a composer
                // to a content function, plus a value built from 1. arg2 is unused and Unit is
                // returned.
                WatchPartyOverlay(captured as WatchPartyManager, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            4 -> {
                showPartyJoined(captured as ActiveParty, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            5 -> {
                EpisodeHeader(captured as PartyMedia, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            6 -> {
                PlayerHostContent(captured as PlayerHost, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            7 -> {
                // Only the captured data is passed; both arguments are ignored.
                StreamInfoContent(captured as StreamInfoData)
                return Unit
            }
            // Downloads a subtitle for a media data source. The request is built from the route
            // URL, the factory's stream URL and both sets of headers.
            8 -> {
                val factory: RoutingDataSourceFactory = captured as RoutingDataSourceFactory
                val route = arg1 as SubtitleRoute
                val dataSpec = arg2 as DataSpec
                val streamUrl = factory.streamUrl
                val streamHeaders = factory.streamHeaders
                // toHttpUrl throws IllegalArgumentException on a malformed route URL, while a
                // malformed stream URL becomes null. use closes the response on every exit path,
                // including the throws below.
                executeRequest(buildRoutedRequest(route.url.toHttpUrl(), streamUrl.toHttpUrlOrNull(), streamHeaders, route.headers)).use { response ->
                    if (!response.isSuccessful) {
                        // A non-success status surfaces as the player library's response-code
                        // exception, carrying the status, headers and the request's DataSpec, with
                        // an empty body array.
                        throw HttpDataSource.InvalidResponseCodeException(response.code, response.message, null, response.headers.toMultimap(), dataSpec, ByteArray(0))
                    }
                    // A missing body and a zero-length body both end in the IOException below, so
                    // a successful return is never empty.
                    return response.body?.bytes()?.takeIf { it.isNotEmpty() }
                        ?: throw IOException("Subtitle download returned no body")
                }
            }
            // Draw callback. The effect is rebuilt when none is stored yet or when any of the
            // masked bits is set in the node's y field. The stored effect is then applied to the
            // layer and drawn.
            9 -> {
                val drawNode = captured as gc.a0_2
                val drawScope = arg1 as g2.d_2
                val layer = arg2 as h2.b_2
                val effectNode = drawNode.a
                if (drawNode.b == null || (effectNode.y and 0xdd6fb) != 0) {
                    val scale = gc.k_2.a(effectNode)
                    var radius = gc.k_2.d(effectNode)
                    // A NaN radius is replaced by 0 before it goes into the effect parameters.
                    if (radius.isNaN()) {
                        radius = 0f
                    }
                    val noise = gc.k_2.e(effectNode)
                    val tints = gc.k_2.f(effectNode)
                    val size = effectNode.F
                    val offset = effectNode.H
                    val flags = if (effectNode.S == null) 3 else 0
                    // Opens a trace section that the finally block closes, so the section ends
                    // even if building the effect throws.
                    nd.c_2.l("HazeEffectNode-getOrCreateRenderEffect")
                    val renderEffect: e2.r0_2?
                    try {
                        val params = gc.b0(radius, noise, scale, size, offset, tints, 1.0f, null, flags)
                        val cache = gc.k_2.a
                        // The parameter object is the cache key. A miss builds a new effect and
                        // stores it only when it is non-null, so a null result is rebuilt on the
                        // next pass.
                        var effect = (cache.value as t.y_2).a(params) as e2.r0_2?
                        if (effect == null) {
                            effect = androidx.core.app.m0_2.b(effectNode, params)
                            if (effect != null) {
                                (cache.value as t.y_2).b(params, effect)
                            }
                        }
                        renderEffect = effect
                    } finally {
                        Trace.endSection()
                    }
                    drawNode.b = renderEffect
                }
                val renderEffect = drawNode.b
                val layerImpl = layer.a
                // The layer's effect is set only when it differs from the stored one.
                if (layerImpl.b() != renderEffect) {
                    layerImpl.h(renderEffect)
                }
                layer.f(effectNode.N)
                d7.a_2.x(drawScope, layer)
                return Unit
            }
            // Runs under the lock of the captured object's c field. Every occupied element of the
            // first set is passed to the action, then Unit is sent to every channel in the second
            // set, then that set's e is called.
            10 -> {
                val recomposer = captured as h1.j1_2
                val changed = arg1 as Set<*>
                arg2 as v1.f_2
                synchronized(recomposer.c) {
                    val invalidations: t.z0 = recomposer.e
                    val action = ActionLambda(changed, recomposer, 7) as (Any?) -> Unit
                    // Walks the occupied slots of the scatter set.
                    val elements = invalidations.b
                    val metadata = invalidations.a
                    // Each Long in the metadata array packs eight one-byte slot markers. With an
                    // array of size 3, lastIndex is 1, so groups 0 and 1 are read.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // This mask test skips a group only when every byte has its high bit
                            // set and its bit 0 clear, so such groups cost one check.
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                // For i below lastIndex, i - lastIndex is negative, its inverse is
                                // non-negative, and the shift gives 0, so count is 8. At i ==
                                // lastIndex the inverse of 0 is -1, the shift gives 1, and count
                                // is 7.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A marker byte below 128, with its high bit clear, marks a
                                    // filled slot. Its element sits at group index times 8 plus
                                    // the byte position.
                                    if ((slot and 0xffL) < 128L) {
                                        action(elements[(i shl 3) + j])
                                    }
                                    slot = slot shr 8
                                }
                                // A group with count below 8 is the last one, so the loop stops
                                // there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    val awaiters: t.b1 = recomposer.l_2
                    val awaiterElements = awaiters.b
                    val awaiterMetadata = awaiters.a
                    val awaiterLastIndex = awaiterMetadata.size - 2
                    if (awaiterLastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = awaiterMetadata[i]
                            if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - awaiterLastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (awaiterElements[(i shl 3) + j] as SendChannel<Unit>).trySend(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == awaiterLastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    recomposer.l_2.e()
                }
                return Unit
            }
            11 -> {
                showLocalScraperResult(captured as LocalScraperResult, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            // Branches 12 to 14 forward a name and its list of values together with the captured
            // builder or function, and return that call's result.
            12 -> return io.ktor.http.a(captured as URLBuilder, arg1 as String, arg2 as List<String>)
            13 -> return io.ktor.util.StringValuesLambdas.b(captured as StringValuesBuilderImpl, arg1 as String, arg2 as List<String>)
            14 -> return io.ktor.util.b(captured as Function2<String, List<String>, Unit>, arg1 as String, arg2 as List<String>)
            15 -> {
                (captured as SearchViewModel).itemActions.onItemClick(arg1 as MetaPreview, arg2 as String)
                return Unit
            }
            16 -> {
                handle(captured as DetailActions, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            17 -> {
                toggleSection(captured as x1.q_2?, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            18 -> {
                navigate(captured as DetailNavigator, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            19 -> {
                editSource(captured as PlayerSettings, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            20 -> {
                presentTier(captured as MemberTier, arg1 as h1.o_2, h1.i_2.I(1))
                return Unit
            }
            // Branches 21 and 22 pass a value and an optional Throwable to a completion handler
            // together with the captured deferred or job.
            21 -> return e(captured as CompletableDeferred<Any?>, arg1, arg2 as Throwable?)
            22 -> return c(captured as Job, arg1, arg2 as Throwable?)
            23 -> {
                val mediaType: TmdbMediaType = arg1 as TmdbMediaType
                val railType: RailType = arg2 as RailType
                val vm: RailViewModel = captured as RailViewModel
                // The request key joins the two type values with an underscore: values a and b
                // give a_b.
                val key: String = "${mediaType.value}_${railType.value}"
                val railsState = vm.railsState
                // Nothing happens unless the rails state currently holds a SuccessResult.
                val state = railsState.value as? SuccessResult
                if (state != null) {
                    val data = state.data
                    val rail = data.rails.firstOrNull { it.mediaType == mediaType && it.railType == railType }
                    // Loading starts only for a matching rail that has more items and is not
                    // already loading, and only when add reports the key as new. A repeat request
                    // for the same key is therefore dropped.
                    if (rail != null && rail.hasMore && !rail.isLoading && vm.requestedKeys.add(key)) {
                        // The rail is marked as loading with hasMore false before the coroutine
                        // starts, so calls arriving meanwhile fail the check above.
                        val updatedRails = data.rails.map {
                            if (it.mediaType == mediaType && it.railType == railType) it.copy(hasMore = false, isLoading = true) else it
                        }
                        railsState.value = SuccessResult(data.withRails(updatedRails))
                        // The coroutine receives the model, both types, the key and null.
                        vm.viewModelScope.launch(block = RailUpdateCoroutine(vm, mediaType, railType, key, null))
                    }
                }
                return Unit
            }
            24 -> {
                val downloaded: Long = arg1 as Long
                // Example: 50 of 200 gives 0.25. A total of 300 with 400 downloaded is clamped to
                // 1.0, and a null or zero total gives null progress.
                val total: Long? = arg2 as Long?
                val progress: Float? = if (total != null && total > 0L) {
                    (downloaded.toFloat() / total).coerceIn(0.0f, 1.0f)
                } else {
                    null
                }
                (captured as UpdateViewModel).state.update { it.copy(progress = progress) }
                return Unit
            }
            // arg1 is ignored; the folder from arg2 is handed to a new CollectionKeyLambda built
            // with this same index.
            25 -> return CollectionKeyLambda(captured as Collection, 25)(arg2 as CollectionFolder)
            26 -> {
                val item = captured as ProfileBackgroundCatalogItem
                val composer = arg1 as h1.o_2
                val changed = arg2 as Int
                val composerImpl = composer as h1.l0_2
                // changed is an Int, and its low bit plus whether its low two bits differ from 2
                // decide the path. For example changed = 2 gives false and takes the X path, while
                // changed = 3 passes true.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The image is given the item, its display name and a modifier built with
                    // 1.0f.
                    ProfileBackgroundImage(item, item.displayName, androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1.0f), composer, 384)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            27 -> {
                val composerImpl = arg1 as h1.o_2 as h1.l0_2
                // d0 is called with a fixed number and p with false around the read, and the
                // branch returns the captured object's b field as the label.
                composerImpl.d0(666084174)
                val label = (captured as p0.d_2).b
                composerImpl.p(false)
                return label
            }
            // The last two branches pass the captured text classification or remote action and
            // arg1 as a composer, and return the forwarded result.
            28 -> return r0.u_2.a(captured as TextClassification, arg1 as h1.o_2)
            else -> return r0.u_2.c(captured as RemoteAction, arg1 as h1.o_2)
        }
    }
}
