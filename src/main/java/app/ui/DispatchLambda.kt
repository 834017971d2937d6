/*
 * Bundles many small callbacks into one Function1 class: the constructor stores two captured
 * values and an integer kind, and invoke casts first, second and its argument to whatever that
 * kind expects before running the matching branch. Each kind must be built with values of the
 * right types, because a mismatch only fails with ClassCastException when invoke runs, not at
 * construction. Several branches register an observer, listener or view and return a
 * LifecycleObserverDisposer or PlayerDisposable built from the same objects. Branch 21 creates
 * another instance with kind 22 to do its drawing, and any kind outside 0 to 28 falls into the
 * last branch.
 */
package app.ui

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.media3.ui.PlayerView
import app.home.HomeMenuSource
import app.home.HomeScreenLambda
import app.home.HomeViewModel
import app.home.LifecycleHandler
import app.home.ModernCarouselItem
import app.home.TextHolder
import app.library.ui.LibraryOption
import app.library.ui.LibraryServerShelf
import app.privavia.PrivaViaSession
import app.privavia.PrivaViaUiState
import app.mediaserver.LibraryRepository
import app.mediaserver.ServerConnection
import app.player.CacheHolder
import app.player.ContinueWatchingItem
import app.player.PlayerDisposable
import app.player.PlayerUtils
import app.player.PlayerViewModel
import app.player.PlayerViewModel2
import app.player.SubtitleLayoutListener
import app.streams.AddonRepository
import com.dokar.quickjs.QuickJs
import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.TvSeriesSearchResponse
import com.elvarex.cloudstream3.metaproviders.TmdbProvider
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.http.auth.HttpAuthHeaderLambdas
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import ui2.ComposeContentLambda2

/**
 * first and second are read only through casts chosen by kind, so the same field holds unrelated
 * types in different instances.
 */
class DispatchLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    // The first argument is not used.
    constructor(ignored: e1.a2_2, scale: w.r1_2, scaledOffset: h1.k1_2<d2.e_2>) : this(scale, scaledOffset, 20)

    /**
     * The list goes into first and the repository into second, the reverse of the parameter order,
     * because branch 19 reads them that way round.
     */
    constructor(repository: LibraryRepository, lastChanged: List<*>) : this(lastChanged, repository, 19)

    /**
     * Casts to generic types such as List<MetaCastMember> cannot check element types at runtime,
     * so a wrong element type only fails later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val roles = first as List<MetaCastMember>
                val crew = second as List<MetaCastMember>
                // Index layout example: with 3 roles and 2 crew, indices 0 to 2 are roles, 3 is
                // the divider and 4 to 5 are crew at crewIndex 0 and 1. With no roles, no divider
                // is inserted and crewIndex equals index.
                val index = p1 as Int
                // True only when both lists have entries, so an empty group never gets a divider
                // next to it.
                val hasDirectors = roles.isNotEmpty() && crew.isNotEmpty()
                when {
                    index < roles.size -> {
                        val role = roles.getOrNull(index)
                        if (role != null) {
                            return castMemberCardKey(index, role)
                        }
                    }

                    // A divider sits between both groups when each has entries
                    hasDirectors && index == roles.size -> {
                        return "role_divider"
                    }

                    else -> {
                        // Example: 3 roles, 2 crew, index 5 gives 5 - 3 - 1 = 1, the second crew
                        // entry.
                        val crewIndex = index - roles.size - (if (hasDirectors) 1 else 0)
                        val crewItem = crew.getOrNull(crewIndex)
                        if (crewItem != null) {
                            return castMemberKey(crewIndex, crewItem)
                        }
                    }
                }
                // Reached for a negative index or one past the end of both groups, since getOrNull
                // then yields null.
                return null
            }

            1 -> {
                val repository = first as AddonRepository
                val item = second as Meta
                val episode = p1 as Video
                // The meta's apiType and id are passed together with the episode's id and the
                // episode itself.
                return repository.isPlayable(item.apiType, episode.id, item.id, episode)
            }

            2 -> {
                val isTurning = first as h1.e3_2<Boolean>
                val lazyListState = second as g0.e0_2
                val scope = p1 as b2.g_2
                val themeColor: e2.j_2 = e2.g0_2.h()
                return scope.b(LambdaDispatcher2(isTurning, lazyListState, themeColor, 2) as (g2.d_2) -> Unit)
            }

            3 -> {
                val viewModel = first as MetaDetailsViewModel
                val commentDialogSelectedIndex = second as h1.r1_2
                val comment = p1 as TraktCommentReview
                // The second value is reset with i(0) before the comment is forwarded to the view
                // model.
                commentDialogSelectedIndex.i(0)
                viewModel.onEvent(OnCommentSelected(comment))
                return Unit
            }

            4 -> {
                val lifecycleOwner = first as androidx.lifecycle.w_2
                val catalogUiState = second as HomeViewModel
                val observer = LifecycleHandler(catalogUiState, 0)
                // The handler of kind 0 is added to the owner's lifecycle, and the returned
                // disposer holds the same owner and observer.
                lifecycleOwner.lifecycle.a(observer)
                return LifecycleObserverDisposer(lifecycleOwner, observer, 2)
            }

            5 -> {
                val id = (first as HomeMenuSource).id
                val focusedItem = second as h1.k1_2<String?>

                val isFocused = p1 as c2.j0_2

                // Either focus flag marks this source as focused. When both are false, the value
                // is cleared only if it still holds this id, so losing focus here does not wipe
                // another item's newer focus.
                if (isFocused.b() || isFocused.a()) {
                    focusedItem.value = id
                } else if (focusedItem.value == id) {
                    focusedItem.value = null
                }
                return Unit
            }

            6 -> {
                val desc = first as TextHolder
                val selectedIndex = second as h1.r1_2
                desc.selectedIndex = p1 as Int
                selectedIndex.i(desc.selectedIndex)
                return Unit
            }

            7 -> {
                val show = first as ModernCarouselItem
                val landscapeMode = second as h1.k1_2<Boolean>
                // Only ever sets true, from a non-blank landscape poster or else a non-blank raw
                // poster URL; when neither exists the current value is left unchanged.
                if (show.metaPreview?.landscapePoster?.isNullOrBlank() == false) {
                    landscapeMode.value = true
                } else if (!show.metaPreview?.rawPosterUrl.isNullOrBlank()) {
                    landscapeMode.value = true
                }
                return Unit
            }

            8 -> {
                var labelToSet: String? = (first as LibraryOption).value
                val focusedItem = second as h1.k1_2<String?>

                val isFocused = p1 as c2.j0_2

                // Same rule as branch 5 written differently: focused sets the option value.
                // Unfocused while the holder matches this value gives null, and otherwise the
                // holder's current value is written back unchanged.
                if (!isFocused.b() && !isFocused.a()) {
                    labelToSet = if (focusedItem.value == labelToSet) null else focusedItem.value
                }
                focusedItem.value = labelToSet
                return Unit
            }

            9 -> {
                val onMediaClicked = first as HomeScreenLambda
                val item = second as LibraryServerShelf
                // The shelf key and the clicked index are passed to the click handler.
                onMediaClicked(item.key, p1 as Int)
                return Unit
            }

            10 -> {
                val jobRef = first as QuickJs
                val flag = second as Job
                // The throwable may be null, and it is passed on as is.
                return QuickJs.j(jobRef, flag, p1 as Throwable?)
            }

            // Branches 11 to 13 delegate to static helpers, with the captured entity first and the
            // provider second.
            11 -> return TmdbProvider.a(first as TvEpisode, second as TmdbProvider, p1 as Episode)
            12 -> return TmdbProvider.c(first as BaseTvShow, second as TmdbProvider, p1 as TvSeriesSearchResponse)
            13 -> return TmdbProvider.b(first as BaseMovie, second as TmdbProvider, p1 as MovieSearchResponse)
            14 -> return PluginRuntime.onLoadFinished(
                first as String,
                second as ConcurrentHashMap.KeySetView<*, *>,
                p1 as Throwable?
            )
            15 -> return ExternalExtensionRunner.handleEntry(
                first as List<String>,
                second as ExternalExtensionRunner,
                p1 as String
            )

            16 -> {
                val session = first as PrivaViaSession
                val query = second as String
                // Only session and query are replaced; every other field of the incoming state is
                // kept.
                return (p1 as PrivaViaUiState).copy(session = session, query = query)
            }

            17 -> {
                val items = first as List<*>
                val focusRequester = second as c2.a0_2

                val scope = p1 as g0.h_2
                // The item count passed is items.size, and the same list is captured by both the
                // ItemTypeLambda of kind 26 and ComposeContentLambda2.
                scope.q(
                    items.size,
                    null,
                    ItemTypeLambda(items, 26),
                    r1.s_2(802480018, ComposeContentLambda2(items, items, focusRequester, 0), true)
                )
                return Unit
            }

            18 -> return HttpAuthHeaderLambdas.a(
                first as HttpAuthHeader.Parameterized,
                second as HeaderValueEncoding,
                p1 as HeaderValueParam
            )

            19 -> {
                val repository = second as LibraryRepository
                val lastChanged = first as List<*>
                val serverId = p1 as ServerConnection
                // All fields of the connection are kept except libraries, which become the merge
                // of its current libraries with lastChanged.
                return serverId.copy(
                    libraries = repository.mergeLibraries(serverId.libraries, lastChanged)
                )
            }

            20 -> {
                val scaleProvider = first as h1.e3_2<*>
                val scaledOffset = second as h1.k1_2<d2.e_2>
                val offset = p1 as d2.e_2
                // The scale value is cast to Number, so a non-numeric value fails here.
                val currentScale = (scaleProvider.value as Number).toFloat()
                // Both coordinates are packed as float bits into one long: x high, y low
                val newX = Float.fromBits((offset.a shr 32).toInt()) * currentScale
                val newY = Float.fromBits((offset.a and 0xffffffffL).toInt()) * currentScale

                val currentOffset = scaledOffset.value
                // Example: offset x 10, y 4 at scale 2 gives 20 and 8. The state is written only
                // when either coordinate differs, so an unchanged result causes no state write.
                if (Float.fromBits((currentOffset.a shr 32).toInt()) != newX ||
                    Float.fromBits((currentOffset.a and 0xffffffffL).toInt()) != newY
                ) {
                    // y's bits are masked to 32 bits because toLong sign-extends, and a negative y
                    // would otherwise set every high bit and overwrite x.
                    scaledOffset.value = d2.e_2(
                        (newX.toRawBits().toLong() shl 32) or (newY.toRawBits().toLong() and 0xffffffffL)
                    )
                }
                return Unit
            }

            21 -> {
                val shape = first as e2.w0_2
                val color1 = second as e1.y1_2
                val drawScope = p1 as b2.g_2
                // The outline is built from the shape using values read from drawScope.c and its
                // layout direction. The actual drawing is left to a new instance of kind 22
                // carrying that outline and color1.
                val outline = shape.a(drawScope.c.d(), drawScope.c.layoutDirection, drawScope)
                return drawScope.a(DispatchLambda(outline, color1, 22))
            }

            22 -> {
                val outline = first as e2.g0_2
                val color = second as e1.y1_2
                val drawScope = p1 as g2.d_2
                // The outline and the result of color.a() are passed to e2.g0_2.m for this draw
                // scope.
                e2.g0_2.m(drawScope, outline, color.a())
                return Unit
            }

            23 -> {
                val cacheHolder = first as CacheHolder
                val url = second as String
                val newValue = p1 as String
                // Nothing happens when no callback is set.
                cacheHolder.callback?.invoke(url, newValue)
                return Unit
            }

            24 -> {
                val onStreamSwitched = first as Function1<Any?, Any?>?
                val viewModel = second as PlayerViewModel
                val info = p1 as List<*>
                // With a null callback, switchedStreamInfo is not computed at all.
                if (onStreamSwitched != null) {
                    onStreamSwitched(PlayerUtils.switchedStreamInfo(viewModel, info))
                }
                return Unit
            }

            25 -> {
                val viewModel = first as PlayerViewModel2
                val session = second as ContinueWatchingItem
                // The output surface is set before the disposer of kind 0 is created for the same
                // view model.
                viewModel.setOutputSurface(session)
                return PlayerDisposable(viewModel, 0)
            }

            26 -> {
                val playerView = first as ContinueWatchingItem
                val displaySource = second as h1.k1_2<*>
                val listener = SubtitleLayoutListener(playerView, displaySource)
                // The listener is added first, and the disposer of kind 8 holds the view and that
                // same listener.
                playerView.addOnLayoutChangeListener(listener)
                return LifecycleObserverDisposer(playerView, listener, 8)
            }

            27 -> {
                val viewModel = first as PlayerViewModel
                val playerView = second as PlayerView
                // The view is assigned to the view model, and the disposer of kind 6 holds both.
                viewModel.playerView = playerView
                return LifecycleObserverDisposer(viewModel, playerView, 6)
            }

            28 -> {
                val lifecycleOwner = first as androidx.lifecycle.w_2
                val viewModel = second as PlayerViewModel2
                val observer = LifecycleHandler(viewModel, 1)
                // This is the same as branch 4, but with a handler of kind 1 over the player view
                // model and a disposer of kind 9.
                lifecycleOwner.lifecycle.a(observer)
                return LifecycleObserverDisposer(lifecycleOwner, observer, 9)
            }

            else -> {
                // Every other kind lands here, including negative ones. This branch only builds a
                // disposer of kind 10 and has no other side effect.
                val forwardZoomValue = first as Activity
                val showWarning = second as h1.k1_2<*>
                return LifecycleObserverDisposer(forwardZoomValue, showWarning, 10)
            }
        }
    }
}
