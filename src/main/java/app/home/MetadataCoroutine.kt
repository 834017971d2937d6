package app.home

import android.util.Log
import app.catalog.CatalogKind
import app.party2.PartyEvent
import app.party2.WatchPartyManager
import app.player.ActionTarget
import app.player.AddonSyncManager
import app.player.RatingPreferences
import app.progress.syncWatchProgress
import app.search.PreviewNameCollector
import app.search.SearchViewModel
import com.manitux.nuviotv.R
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.domain.model.WatchProgress
import tmdb.PersonMapper
import tmdb.TmdbMetadataService
import ui2.SysalinTrViewModel
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

internal suspend fun HomeViewModel.fetchExternalCatalogs(progressList: List<WatchProgress>) {
    // Progress entries are synced one after another; an empty list does nothing.
    progressList.forEach { progress ->
        syncWatchProgress(this, progress, progressSettings, null)
    }
}

internal suspend fun SysalinTrViewModel.removeCollection(collectionId: String) {
    val mutableIds = collectionsDataStore.getFolderIds(collectionId)
    mutableIds.forEach { folderId ->
        collectionsDataStore.removeFolder(folderId)
    }
    mutableState.update {
        it.copy(successMessage = context.getString(R.string.nuviotr_remove_success), isLoading = false)
    }
}

internal suspend fun AddonSyncManager.syncInstalled(
    item: MetaPreview,
    target: ActionTarget,
    ratings: RatingPreferences,
    repositoryLocalId: Int,
) {
    coroutineScope {
        // Only the state of the matching repository is marked; another repository's state is left
        // as it is.
        mutableState.update { current ->
            if (current.repositoryLocalId == repositoryLocalId) {
                current.copy(isSyncing = syncingFlag)
            } else {
                current
            }
        }
        // The item action and progress tracking run concurrently.
        val actionJob = launch { runItemAction(repositoryLocalId, item, target, ratings) }
        val progressJob = launch { trackRepositoryProgress(repositoryLocalId) }
        actionJob.join()
        progressJob.join()
        // Both jobs are done, so the repository is no longer marked as syncing.
        mutableState.update { current ->
            if (current.repositoryLocalId == repositoryLocalId) {
                current.copy(isSyncing = false)
            } else {
                current
            }
        }
    }
}

internal suspend fun WatchPartyManager.emitPartyEvent(code: String, event: PartyEvent) {
    mutex.withLock {
        val currentParty = partyState.value.party
        // The check and stop run under the mutex, so only the party held at that moment is stopped
        // and the event goes out once.
        if (currentParty?.id == code) {
            stopSession()
            // tryEmit never suspends, so the lock is not held waiting on collectors.
            mutableEvents.tryEmit(event)
        }
    }
}

internal suspend fun SearchViewModel.searchCatalog(
    item: Addon,
    candidate: CatalogDescriptor,
    query: String,
    limit: ConcurrentHashMap<String, Int>,
    title: Int,
    originalTitle: List<String>,
    name: String,
) {
    try {
        val results = catalogRepository.getCatalog(
            item.baseUrl,
            item.id,
            item.displayName,
            candidate.id,
            candidate.name,
            candidate.apiType,
            0,
            100,
            mapOf("search" to query),
            false,
            CatalogKind.SEARCH,
        )
        results.collect(PreviewNameCollector(this, query, limit, title, originalTitle, name))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failing catalog is skipped; the other catalogs keep searching.
    }
}

internal suspend fun TmdbMetadataService.fetchPersonDetail(
    languageCode: String,
    personId: Int,
    preferCrew: Boolean?,
): PersonDetail? {
    val language = resolveLanguage(languageCode)
    val crewPreference = preferCrew?.toString() ?: "auto"
    // The key separates preference and language, so person 42 with no preference and language "de"
    // is cached as "42:auto:de".
    val sourceKey = "$personId:$crewPreference:$language"
    cache[sourceKey]?.let { return it }

    return try {
        // Both requests run at once; if either throws, the other is cancelled and the outer catch
        // returns null.
        val (person: TmdbPersonResponse?, credits: TmdbPersonCreditsResponse?) = coroutineScope {
            val personRequest = async { getPerson(personId, language) }
            val creditsRequest = async { getPersonCredits(personId, language) }
            personRequest.await() to creditsRequest.await()
        }
        // A missing person returns null without caching, so a later call asks again.
        if (person == null) return null

        val isCjk = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
        val personName = person.name
        val originalName = person.originalName
        // English is never refetched. Otherwise the English biography is needed when the local one
        // is blank, or for non-CJK languages when both names are Latin text.
        val needsFallbackBiography = language != "en" && (
            person.biography.isNullOrBlank() ||
                (!isCjk && personName != null && PersonMapper.isLatinText(personName) &&
                    (originalName == null || PersonMapper.isLatinText(originalName)))
            )
        // Credit titles fall back to English only for non-English, non-CJK languages.
        val needsFallbackCredits = language != "en" && !isCjk && PersonMapper.hasUntranslatedTitles(credits)

        val (fallbackPerson: TmdbPersonResponse?, fallbackCredits: TmdbPersonCreditsResponse?) =
            if (!needsFallbackBiography && !needsFallbackCredits) {
                // No English requests are made when neither fallback is needed.
                Pair(null, null)
            } else {
                coroutineScope {
                    val personRequest = async { if (needsFallbackBiography) getPerson(personId, "en") else null }
                    val creditsRequest = async { if (needsFallbackCredits) getPersonCredits(personId, "en") else null }
                    personRequest.await() to creditsRequest.await()
                }
            }

        val titles = PersonMapper.localizedTitles(fallbackCredits)
        val biography = if (!person.biography.isNullOrBlank() || language == "en") {
            person.biography
        } else {
            fallbackPerson?.biography
        }
        val displayBiography = biography?.takeIf { it.isNotBlank() }
        val displayName = PersonMapper.resolveName(
            person.name,
            person.originalName,
            fallbackPerson?.name,
            language,
        ) ?: "Unknown"
        // Without an explicit preference, crew credits lead for people not known for acting.
        val showCrew = preferCrew ?: run {
            val department = person.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
            // Trimmed and lowercased, so "Acting " still counts as acting; a missing or blank
            // department shows cast.
            department != null && department.isNotBlank() && department != "acting" && department != "actors"
        }

        val primaryCast = primaryCastCredits(credits?.cast ?: emptyList(), language, titles)
        val primaryCrew = primaryCrewCredits(credits?.crew ?: emptyList(), language, titles)
        // && binds tighter than ||, so crew is chosen when preferred and non-empty, or whenever
        // cast is empty, even if crew is empty too.
        val primaryCredits = if (showCrew && primaryCrew.isNotEmpty() || primaryCast.isEmpty()) primaryCrew else primaryCast
        val secondaryCast = secondaryCastCredits(credits?.cast ?: emptyList(), language, titles)
        val secondaryCrew = secondaryCrewCredits(credits?.crew ?: emptyList(), language, titles)
        val secondaryCredits =
            if (showCrew && secondaryCrew.isNotEmpty() || secondaryCast.isEmpty()) secondaryCrew else secondaryCast

        PersonDetail(
            person.id,
            displayName,
            displayBiography,
            person.birthday?.takeIf { it.isNotBlank() },
            person.deathday?.takeIf { it.isNotBlank() },
            person.placeOfBirth?.takeIf { it.isNotBlank() },
            TmdbMetadataService.imageUrl(person.profilePath, "w500"),
            person.knownForDepartment?.takeIf { it.isNotBlank() },
            primaryCredits,
            secondaryCredits,
        ).also {
            // Only successful results are cached; failures are retried on the next call.
            cache[sourceKey] = it
        }
    } catch (e: Exception) {
        Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
        null
    }
}
