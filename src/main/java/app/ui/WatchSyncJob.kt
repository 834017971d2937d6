/*
 * Packs nine unrelated suspend jobs into one function object. Each public constructor stores its
 * arguments in the same nine generic slots plus a kind code. invoke switches on that code and runs
 * the matching private body, which casts the slots back to their real types. A slot's meaning
 * changes per kind: label and number are season and episode for kinds 0 and 2, but width and
 * height for the artwork load. A constructor and the body that reads its slots must therefore be
 * changed together.
 */
package app.ui

import android.content.Context
import android.util.Log
import artwork.ArtworkRequest
import artwork.ArtworkResult
import com.sysalin.tv.domain.model.CatalogRow
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchedMutationKey
import home.DetailsLoader
import home.DetailsRepository
import home.ExtrasLoader
import app.home.HomeFocusState
import images.ImageLoading
import app.privavia.Capabilities as Localization
import repository.WatchProgressLocalRepositoryImpl
import app.alignment.SortKeyComparator as SortComparator
import app.ui.SortComparator2 as SortSelector
import tasks.LogoLoader
import tasks.RoomRequest
import trakt.TraktListsRepository as TraktListService
import watchparty.RoomClosed
import watchparty.RoomRefreshed
import watchparty.WatchPartyError
import watchparty.WatchPartyErrors
import watchparty.WatchPartyResponse
import watchparty.WatchPartyRoom
import watchparty.WatchPartyViewModel
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * The primary constructor is private, so the slots are filled only through the typed constructors
 * below. Any kind outside 0 to 7 falls through to the artwork load in invoke.
 */
class WatchSyncJob private constructor(
    private val kind: Int,
    private val text: Any?,
    private val label: Int,
    private val number: Int,
    private val owner: Any?,
    private val holder: Any?,
    private val source: Any?,
    private val target: Any?,
    private val payload: Any?
) : suspend (CoroutineScope) -> Any? {
    /**
     * Kind 6 puts selectedId in text, the row in source, the scroll flag in target and the list
     * state in payload. number is kept as given, and scrollToSelected does nothing when it is zero
     * or negative.
     */
    constructor(
        number: Int,
        selectedId: String?,
        row: CatalogRow,
        focusRequester: c2.a0_2,
        scrollActive: h1.k1_2<Boolean>,
        listState: g0.e0_2
    ) : this(6, selectedId, 0, number, focusRequester, null, row, scrollActive, listState)

    /**
     * Kind 0 puts the season in label, the episode in number and episodeKey in text. The episode
     * is therefore keyed as the pair (season, episode), for example (2, 5).
     */
    constructor(
        viewModel: MetaDetailsViewModel,
        season: Int,
        episode: Int,
        episodeKey: String,
        video: Video,
        meta: Meta
    ) : this(0, episodeKey, season, episode, viewModel, null, null, video, meta)

    /**
     * Kind 1 puts the focus state in owner, the requester map in holder, restoredKey in target and
     * the restored flag in payload.
     */
    constructor(
        focusState: HomeFocusState,
        requesters: Map<String, c2.a0_2>,
        restoredKey: h1.k1_2<String?>,
        restored: h1.k1_2<Boolean>
    ) : this(1, null, 0, 0, focusState, requesters, null, restoredKey, restored)

    /**
     * The parameter order (season, type, episode) differs from the slot order: season goes to
     * label, episode to number and type to payload.
     */
    constructor(
        repository: DetailsRepository,
        id: String,
        season: Int,
        type: String,
        episode: Int
    ) : this(2, id, season, episode, null, null, null, repository, type)

    /**
     * Kind 3 reuses the text slot for the semaphore that limits concurrent tab loads.
     */
    constructor(
        semaphore: Semaphore,
        tab: LibraryListTab,
        service: TraktListService
    ) : this(3, semaphore, 0, 0, null, null, null, tab, service)

    /**
     * Kind 5 keeps the request function in payload, and invoke passes it straight into
     * refreshWatchParty.
     */
    constructor(
        viewModel: WatchPartyViewModel,
        request: suspend (Any?) -> Any?
    ) : this(5, null, 0, 0, null, null, null, viewModel, request)

    /**
     * Kind 4 keeps the room snapshot to compare against in payload.
     */
    constructor(
        viewModel: WatchPartyViewModel,
        room: WatchPartyRoom
    ) : this(4, null, 0, 0, null, null, null, viewModel, room)

    /**
     * profileId is stored in number and reaches updateWatchedKeys as progressVideoId, where it
     * selects the mutex.
     */
    constructor(
        repository: WatchProgressLocalRepositoryImpl,
        profileId: Int,
        episodes: List<Pair<Int, Int>>,
        contentId: String
    ) : this(7, null, 0, profileId, null, repository, null, episodes, contentId)

    /**
     * width goes to label and height to number, and loadArtwork passes them on as the pair (width,
     * height).
     */
    constructor(
        request: ArtworkRequest,
        context: Context,
        width: Int,
        height: Int
    ) : this(8, null, width, height, null, null, null, request, context)

    /** The compiled form of the artwork load, whose last argument is the completion (unused). */
    constructor(request: ArtworkRequest, context: Context, width: Int, height: Int, @Suppress("UNUSED_PARAMETER") completion: Any?) :
        this(request, context, width, height)

    // Runs the job body selected by kind.
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> toggleEpisodeWatched()
        1 -> restoreFocus()
        2 -> loadDetails(scope)
        3 -> loadListTab()
        4 -> refreshRoom()
        // Kinds 5 and 7 get their slots as arguments here, while the other bodies read the slots
        // themselves.
        5 -> refreshWatchParty(target as WatchPartyViewModel, payload as suspend (Any?) -> Any?)
        6 -> scrollToSelected()
        7 -> updateWatchedKeys(target as List<Pair<Int, Int>>, payload as String, number)
        else -> loadArtwork(scope)
    }

    /**
     * Marks the episode as updating, flips its watched state from the current UI state, shows a
     * message and then clears the updating mark.
     */
    private suspend fun toggleEpisodeWatched(): Any {
        val episodeKey = text as String
        val viewModel = owner as MetaDetailsViewModel
        val video = target as Video
        val meta = payload as Meta
        val repository = viewModel.progressSource
        val pendingUnwatched = viewModel.pendingUnwatchedKeys
        val pendingWatched = viewModel.pendingWatchedKeys
        // The key is added to updatingEpisodeKeys before any repository call, so the UI sees the
        // episode as busy while the work runs.
        viewModel.uiState.update { it.copy(updatingEpisodeKeys = it.updatingEpisodeKeys + episodeKey) }
        val key = label to number
        val progress = viewModel.uiState.value.episodeProgressMap[key]
        // The episode counts as watched when its progress entry is completed or its key is in
        // watchedEpisodes. Either one sends it down the unwatch branch.
        val isWatched = progress != null && progress.isCompleted ||
            viewModel.uiState.value.watchedEpisodes.contains(key)
        runCatching {
            if (isWatched) {
                // Moving the key from one pending set to the other keeps it in at most one of
                // them, so a quick double toggle leaves only the newest intent.
                pendingWatched.remove(key)
                pendingUnwatched.add(key)
                repository.removeEpisodeProgress(viewModel.itemId, video.id, label, number)
                viewModel.showMessage(
                    Localization.I(viewModel.appContext)
                        .getString(R.string.detail_episode_marked_unwatched),
                    false
                )
            } else {
                pendingUnwatched.remove(key)
                pendingWatched.add(key)
                repository.markEpisodeWatched(viewModel.buildEpisodeProgress(meta, video))
                viewModel.showMessage(
                    Localization.I(viewModel.appContext)
                        .getString(R.string.detail_episode_marked_watched),
                    false
                )
            }
        }.onFailure { error ->
            val message = error.message
                ?: viewModel.appContext.getString(R.string.detail_error_update_episode_watched_failed)
            // The true flag marks this as an error message. It uses the exception's text, or the
            // fallback string when that text is null.
            viewModel.showMessage(message, true)
        }
        // This runs after runCatching, so the updating mark is cleared whether the repository call
        // succeeded or failed.
        viewModel.uiState.update { it.copy(updatingEpisodeKeys = it.updatingEpisodeKeys - episodeKey) }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun restoreFocus(): Any {
        val restored = payload as h1.k1_2<Boolean>
        // Returns early when focus was already restored, when there is no item key, when no focus
        // was saved, or when the map has no requester for the key.
        if (restored.value) return Unit
        val focusState = owner as HomeFocusState
        val key = focusState.itemKey ?: return Unit
        if (!focusState.hasSavedFocus) return Unit
        val requester = (holder as Map<String, c2.a0_2>)[key] ?: return Unit
        // Wait two frames so the target is laid out before it is focused.
        repeat(2) {
            h1.d1_2.a(coroutineContext).j(FrameCallbacks(11))
        }
        // A throw from the requester is treated the same as a false result.
        val focused = runCatching { requester.a() }.getOrDefault(false)
        // Only a successful attempt sets restored and records the key, so a failed attempt leaves
        // a later run free to try again.
        if (focused) {
            restored.value = true
            (target as h1.k1_2<String?>).value = key
        }
        return Unit
    }

    private suspend fun loadDetails(scope: CoroutineScope): Pair<Any?, Any?> {
        val repository = target as DetailsRepository
        val id = text as String
        val type = payload as String
        // Details and extras start concurrently in the caller's scope. The result pairs them in
        // that order once both have finished.
        val details = scope.async { DetailsLoader(repository, id, label, type, number)(this) }
        val extras = scope.async { ExtrasLoader(repository, id, type, 1)(this) }
        return details.await() to extras.await()
    }

    private suspend fun loadListTab(): Any {
        val tab = target as LibraryListTab
        val service = payload as TraktListService
        return (text as Semaphore).withPermit {
            // A Trakt list id is preferred over the slug. When neither is present, or the chosen
            // one is blank, the tab key is returned with an empty list and no fetch is made.
            val listId = tab.traktListId?.toString() ?: tab.slug
            if (listId == null || listId.isBlank()) {
                tab.key to emptyList()
            } else {
                // Movies and shows are fetched one after the other while the permit is held. The
                // two lists are then concatenated and sorted together.
                val movies = service.fetchListItems(listId, "movie", tab.key, tab.sortBy, tab.sortHow)
                val shows = service.fetchListItems(listId, "show", tab.key, tab.sortBy, tab.sortHow)
                tab.key to (movies + shows).sortedWith(SortComparator(SortSelector(13), 18))
            }
        }
    }

    private suspend fun refreshRoom(): Any {
        val viewModel = target as WatchPartyViewModel
        try {
            viewModel.mutex.withLock {
                val requested = payload as WatchPartyRoom
                // The refresh is dropped when the room now in state is not the one this job was
                // created for.
                if (viewModel.state.value.room?.id != requested.id) return@withLock
                val response = viewModel.runRequest { RoomRequest(2, viewModel, requested)(it) } as WatchPartyResponse?
                val room = response?.takeIf { it.error == null }?.let { viewModel.roomFrom(it) }
                if (room == null) {
                    viewModel.cancelSync()
                    // Sync is cancelled first. The error "removed" emits RoomClosed, and any other
                    // failure emits RoomRefreshed.
                    viewModel.events.tryEmit(if (response?.error == "removed") RoomClosed else RoomRefreshed)
                } else if (room.revision == requested.revision) {
                    viewModel.state.update { current ->
                        val currentRoom = current.room
                        if (currentRoom != null) {
                            current.copy(
                                room = currentRoom.copy(playback = room.playback, participants = room.participants)
                            )
                        } else {
                            current
                        }
                    }
                } else {
                    val profile = viewModel.profile.value
                    // When the revision changed, the whole room is applied with the current
                    // profile after sync is cancelled.
                    viewModel.cancelSync()
                    viewModel.applyRoom(room, profile)
                }
            }
        } finally {
            // This runs in finally, so the refreshing flag is cleared even on the early return or
            // on an exception.
            viewModel.isRoomRefreshing = false
        }
        return Unit
    }

    private suspend fun refreshWatchParty(
        party: WatchPartyViewModel,
        request: suspend (Any?) -> Any?
    ): WatchPartyError? = party.mutex.withLock {
        // isLoading is true for the whole call under the mutex, and the finally block always
        // resets it.
        party.state.update { it.copy(isLoading = true) }
        try {
            // The mark is taken before the request, so a later poll is scheduled relative to when
            // the request started.
            val startedAt = party.syncClock.timeSource.markNow()
            val response = request(party.ensureSession()) as WatchPartyResponse
            val error = WatchPartyErrors.classify(response.error)
            if (error != null) {
                // Only the Unavailable error also clears isAvailable. Every classified error is
                // returned without touching the room.
                if (error == WatchPartyError.Unavailable) {
                    party.isAvailable.value = false
                }
                return@withLock error
            }
            // A response that cannot be turned into a room is reported as a network error.
            val room = party.roomFrom(response) ?: return@withLock WatchPartyError.Network
            party.cancelSync()
            val clock = party.syncClock
            clock.anchorPosition = null
            clock.anchorMark = null
            // The anchors are cleared and nextSyncAt is set to Long.MAX_VALUE, so no sync is due
            // until schedule sets a time. That happens only when the response has pollDelayMillis.
            clock.nextSyncAt = Long.MAX_VALUE
            response.pollDelayMillis?.let { clock.schedule(startedAt, it.toLong()) }
            party.applyRoom(room, response.session?.profile)
            null
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's cancellation still propagates. Every other
            // throwable is logged and turned into a network error.
            throw e
        } catch (e: Throwable) {
            Log.w("Party", "Watch party request failed", e)
            WatchPartyError.Network
        } finally {
            party.state.update { it.copy(isLoading = false) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun scrollToSelected(): Any {
        val focusRequester = owner as c2.a0_2
        val selectedId = text as String?
        val scrollActive = target as h1.k1_2<Boolean>
        // With no positive number, a blank or null id, or an id that is not in the row, the scroll
        // flag is cleared and nothing moves.
        if (number <= 0 || selectedId == null || selectedId.isBlank()) {
            scrollActive.value = false
            return Unit
        }
        val index = (source as CatalogRow).items.indexOfFirst { it.id == selectedId }
        if (index < 0) {
            scrollActive.value = false
            return Unit
        }
        scrollActive.value = true
        val listState = payload as g0.e0_2
        // A failed scroll is ignored, and the focus request still runs.
        runCatching { listState.j(index, 0) }
        // The second focus action runs only when the first one reports failure.
        if (!FocusActions.perform(2, focusRequester)) {
            FocusActions.perform(3, focusRequester)
        }
        return Unit
    }

    private suspend fun updateWatchedKeys(
        unwatchedVideos: List<Pair<Int, Int>>,
        contentId: String,
        progressVideoId: Int
    ): Any {
        val provider = holder as WatchProgressLocalRepositoryImpl
        // The per-id mutex serialises watched-key writes for the same id. For example,
        // [(1,3),(1,4)] becomes two keys for contentId, applied in a single locked call.
        val mutex = provider.mutexFor(progressVideoId)
        return mutex.withLock {
            val keys = unwatchedVideos.map { (season, episode) -> WatchedMutationKey(contentId, season, episode) }
            provider.applyWatchedKeys(progressVideoId, keys)
        }
    }

    private suspend fun loadArtwork(scope: CoroutineScope): Any? {
        val context = payload as Context
        val request = target as ArtworkRequest
        val logoUrl = request.logoUrl
        val logo = if (logoUrl != null) {
            // The logo load starts concurrently, and only when a logo URL exists.
            scope.async { LogoLoader(24, context, logoUrl)(this) }
        } else {
            null
        }
        // The backdrop loads in the current coroutine at the requested (width, height).
        val backdrop = ImageLoading.loadBitmap(context, request.imageUrl, label to number)
        if (backdrop == null) {
            // Without a backdrop the pending logo is cancelled and the job returns null. Otherwise
            // the result holds the backdrop and a logo that may be null.
            logo?.cancel()
            return null
        }
        return ArtworkResult(request, backdrop, logo?.await())
    }
}
