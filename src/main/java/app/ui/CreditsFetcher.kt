/*
 * Runs one of several unrelated suspend actions, chosen by the constructor's branch number. Each
 * action casts intArg, firstArg, secondArg and thirdArg to the types it expects, so the caller
 * must build the instance with arguments that match the branch, or invoke throws a
 * ClassCastException. The value passed to invoke is read only by branches 4 to 6, as the Trakt
 * header string. Branches 2, 4, 5, 6, 9 and 10 return what the underlying call returns, and the
 * others return Unit.
 */
package app.ui

import android.util.Log
import app.collections.CollectionFormData
import app.data.AddonSyncer
import app.data.CommentType
import app.data.CommentsRequest
import app.data.DetailsFetcher
import app.data.ExternalIdQuery
import app.home.ContentGridItem as RowItem
import app.data.TmdbLookup
import app.data.DetailsViewModel as TraktClient
import app.privavia.AddonRepository
import app.profile.ui.CacheController
import app.catalog.CatalogKind
import app.util.ScreenFilters
import app.util.applyPatternToPreviews
import c2.a0_2
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.WatchProgress
import app.state.k1_2
import person.PersonError as ErrorState
import person.PersonLoaded as LoadedState
import person.PersonViewModel as ViewModelState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tmdb.TmdbCollectionLoader
import tmdb.TmdbMetadataService
import tmdb.fetchPersonDetail

class CreditsFetcher(
    private val branch: Int,
    private var intArg: Int = 0,
    private var firstArg: Any? = null,
    private var secondArg: Any? = null,
    private var thirdArg: Any? = null,
) : suspend (Any?) -> Any? {
    /**
     * Any branch number outside 0 to 11 falls through to the collection reorder in the else case.
     */
    override suspend operator fun invoke(value: Any?): Any? = when (branch) {
        0 -> {
            val loading = thirdArg as k1_2<Boolean>
            val profile = secondArg as a0_2
            val id = firstArg as Int?
            if (intArg <= 0 || id == null) {
                Unit
            } else {
                // The flag is set before the focus call and cleared after it, so observers see
                // loading only while that call runs.
                loading.value = true
                tryRequestFocus(0, profile)
                loading.value = false
            }
            Unit
        }
        1 -> {
            val items = thirdArg as List<RowItem>
            val profile = secondArg as a0_2
            val id = firstArg as String?
            if (intArg <= 0 || id.isNullOrBlank()) {
                Unit
            } else {
                // The focus call is made only when the target id matches an item already in the
                // list. A missing id returns Unit without doing anything.
                if (items.any { it.item.id == id }) {
                    tryRequestFocus(0, profile)
                }
                Unit
            }
            Unit
        }
        2 -> {
            val repository = thirdArg as AddonRepository
            // Holding syncMutex means the snapshot load never overlaps other code that locks the
            // same mutex on this repository.
            repository.syncMutex.withLock { repository.loadSnapshot() }
        }
        3 -> {
            val cm = firstArg as CacheController
            cm.isLoading.value = true
            // intArg and secondArg are passed unchanged to submit. The Result is then handed to
            // the callback in thirdArg only after isLoading has been cleared.
            val result = cm.repository.submit(intArg, secondArg as String)
            cm.isLoading.value = false
            (thirdArg as (Result<Any?>) -> Unit).invoke(result)
            Unit
        }
        4 -> {
            val fetcher = thirdArg as DetailsFetcher
            val request = secondArg as CommentsRequest
            val header = value as String
            val api = fetcher.traktApi
            val videoId = request.itemId
            // Every comment type passes the literal "likes", intArg and 100 in the same positions,
            // so only the id arguments differ between movies, shows and episodes.
            when (request.type) {
                CommentType.MOVIE -> api.getMovieComments(header, videoId, "likes", intArg, 100)
                CommentType.SHOW -> api.getShowComments(header, videoId, "likes", intArg, 100)
                CommentType.EPISODE -> {
                    // Episodes need both season and episode. If either is null, error throws an
                    // IllegalStateException before any request is made.
                    val season = request.season ?: error("Missing episode season for Trakt comments")
                    val episode = request.episode ?: error("Missing episode number for Trakt comments")
                    api.getEpisodeComments(header, videoId, season, episode, "likes", intArg, 100)
                }
            }
        }
        5 -> {
            val header = value as String
            val api = (secondArg as DetailsFetcher).traktApi
            // The TMDB id is sent as text. For example, intArg 550 becomes "550" and is looked up
            // under the "tmdb" id type.
            val id = intArg.toString()
            api.searchById(header, "tmdb", id, (thirdArg as TmdbLookup).type)
        }
        6 -> {
            val header = value as String
            val api = (secondArg as TraktClient).traktApi
            val id = intArg.toString()
            // This is the same lookup as branch 5, but it takes the API from a TraktClient and the
            // type from an ExternalIdQuery.
            api.searchById(header, "tmdb", id, (thirdArg as ExternalIdQuery).type)
        }
        7 -> {
            val syncer = firstArg as AddonSyncer
            val traktId = secondArg as String
            val progress = thirdArg as WatchProgress
            val result = syncer.progressService.pushProgress(traktId, progress, intArg)
            val failure = result.exceptionOrNull()
            // A failed push is not rethrown. It is logged, and onPushFailed receives the same
            // intArg that was given to pushProgress.
            if (failure != null) {
                Log.w("WatchProgressRepo", "Failed single progress push; pending mutation retained", failure)
                syncer.onPushFailed(intArg)
            }
            Unit
        }
        8 -> {
            val checking = thirdArg as k1_2<Boolean>
            val focusRequester = secondArg as a0_2
            // When the checking flag is false, no focus attempt is made.
            if (!checking.value) {
                Unit
            } else {
                var focused = tryRequestFocus(3, focusRequester)
                var i = 0
                // Retry a few frames until the focus request succeeds
                while (!focused && i < 3) {
                    delay(32L)
                    focused = runCatching { focusRequester.a() }.getOrDefault(false)
                    i++
                }
                if (focused) {
                    // Once an attempt succeeds, the code waits another 48 ms and repeats the call,
                    // ignoring both its result and any exception.
                    delay(48L)
                    runCatching { focusRequester.a() }
                }
                Unit
            }
        }
        9 -> {
            val source = thirdArg as TmdbCollectionSource
            val loader = secondArg as TmdbCollectionLoader
            // Only the first emitted settings value is read, so a later language change does not
            // affect a load that is already running.
            val language = loader.settingsStore.settings.first().language
            when (source.tmdbSourceType) {
                TmdbCollectionSourceType.PERSON, TmdbCollectionSourceType.DIRECTOR -> loader.loadPersonCredits(source, language)
                TmdbCollectionSourceType.COLLECTION -> loader.loadCollection(source, language)
                // Only the discover-style and list sources receive intArg. Person, director and
                // collection loads ignore it.
                TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.NETWORK, TmdbCollectionSourceType.DISCOVER -> loader.loadDiscover(source, language, intArg)
                TmdbCollectionSourceType.LIST -> loader.loadList(source, language, intArg)
            }
        }
        10 -> {
            val service = firstArg as TmdbMetadataService
            val language = secondArg as String
            val mediaType = thirdArg as String
            service.fetchMetadata(intArg, language, mediaType)
        }
        11 -> {
            val state = thirdArg as ViewModelState
            val context = state.context
            val zones = state.preferences
            val states = state.uiState
            try {
                val repository = state.tmdbService
                val personId = state.personId
                val isCrew = state.isCrew
                val language = state.settingsStore.settings.first().language
                // The person lookup runs on the repository's ioDispatcher, and the state updates
                // that follow run back in the caller's context.
                val detail = withContext(repository.ioDispatcher) {
                    repository.fetchPersonDetail(language, personId, isCrew)
                }
                // A null detail is reported as a load error that includes the person's name,
                // rather than being shown as an empty result.
                if (detail == null) {
                    states.value = ErrorState(context.getString(R.string.cast_error_load_details_for, state.personName))
                } else {
                    val catalogKind = zones.posterPattern.first()
                    val hidden = zones.screenFilters.first()
                    val visibleCategories = ScreenFilters.filterByScreen(catalogKind, CatalogKind.DETAILS, hidden)
                    // A blank category string means there is nothing to filter on, so the detail
                    // is shown unchanged. Otherwise both the movie and TV credit lists are
                    // filtered by the same visible categories.
                    val filtered = if (visibleCategories.isBlank()) detail else {
                        detail.copy(
                            primaryCredits = detail.primaryCredits.applyPatternToPreviews(visibleCategories),
                            secondaryCredits = detail.secondaryCredits.applyPatternToPreviews(visibleCategories),
                        )
                    }
                    states.value = LoadedState(filtered)
                }
            } catch (error: Exception) {
                // Any exception becomes an error state. Its message is used when present, and the
                // generic unknown-error string is used otherwise.
                states.value = ErrorState(error.message ?: context.getString(R.string.error_unknown))
            }
            Unit
        }
        else -> {
            val request = thirdArg as CollectionFormData
            val source = intArg
            val list = request.state.value.collections.toMutableList()
            // The entry at index intArg moves up one place. For example, intArg 3 removes the
            // fourth entry and reinserts it at index 2. intArg must be at least 1 and below the
            // list size, or the list operations throw.
            val item = list.removeAt(source)
            list.add(source - 1, item)
            // The reordered list is saved first, and the change notification is sent only after
            // the save has returned.
            request.collectionsStore.saveCollections(list)
            request.changeNotifier.notifyChanged()
            Unit
        }
    }
}
