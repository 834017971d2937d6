/*
 * Runs one of sixteen suspend tasks chosen by the integer kind. Each branch casts the int argument
 * and the two untyped arguments to the types it expects. Most branches build a preference edit or
 * flow and pass it on to another object. Others fetch with a timeout, run a manual addon sync, or
 * load the next page of a catalog row. If the arguments do not match the kind's types, the cast
 * fails with a ClassCastException.
 */
package app.ui

import android.util.Log
import app.addons.ui.CatalogOrderUiState
import app.catalog.CatalogKind as CatalogSource
import app.collections.CatalogRowUpdater
import app.collections.CatalogViewModel
import com.sysalin.tv.data.local.WatchedItemsPreferences as TraktSyncService
import com.sysalin.tv.data.local.CollectionsDataStore as RequestViewModel
import trakt.TraktLibraryRepository as TraktWatchlistSource
import com.sysalin.tv.domain.model.LibraryListTab as LibraryList
import app.library.ui.LibraryViewModel
import app.media2.TrailerResult
import app.player.AddonSyncState
import app.player.AudioOutputRoute
import app.player.PlaybackStateMachine
import app.player.PlayerViewModel
import app.player.RatingPreferences
import app.state.StateUpdate
import app.sync.ProfileSyncScope as StartupSyncService
import app.tasks.FetchTask
import app.ui.settings.DebugState
import app.ui.settings.SelectMemberTierAction
import app.ui.settings.SettingsEvent as SettingsAction
import app.ui.settings.DebugSettingsUiState as SettingsUiState
import c2.a0_2
import com.sysalin.tv.data.local.KeyedPreferenceEdit
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.LibraryPreferencesEdit
import com.sysalin.tv.data.local.PreferenceCombiner
import com.sysalin.tv.data.local.PreferenceEditBlock
import com.sysalin.tv.data.local.ProfileSetStore
import com.sysalin.tv.data.local.ProfileSettingsSource as ProfileSettingsFlow
import com.sysalin.tv.data.local.ProfileSettingsStore
import com.sysalin.tv.data.local.StringSetEdit
import com.sysalin.tv.data.local.ThemePreferences
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip
import g0.e0_2
import app.state.e3_2
import app.state.k1_2
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withTimeoutOrNull
import nb.r0_2

// Suspend block shared by several call sites; kind selects the task that runs.
class SuspendTask(
	private val kind: Int,
	private var intArg: Int,
	private var firstArg: Any?,
	private var secondArg: Any?
) : suspend (Any?) -> Any? {

	/**
	 * Only branches 3 and 10 read the receiver, as a FlowCollector and an authorization string.
	 * Branches 1 and 10 return the called method's result; every other path ends in Unit.
	 */
	override suspend fun invoke(receiver: Any?): Any? {
		when (kind) {
			0 -> {
				// With zero or a negative count nothing runs, not even the callback.
				if (intArg > 0) {
					// The callback below runs only after awaitRequest resumes this continuation,
					// or at once if the lambda returns a value instead of suspending.
					suspendCoroutineUninterceptedOrReturn<Any?> { RequestEffects.awaitRequest(2, firstArg as a0_2, it) }
					(secondArg as () -> Unit).invoke()
				}
			}

			1 -> {
				val activity = firstArg as RequestViewModel
				val destination = secondArg as String
				// The repository's result goes back to the caller instead of Unit.
				return activity.repository.runOnIoWithIntAndText(intArg, destination)
			}

			2 -> {
				val viewModel = firstArg as LibraryViewModel
				// The edit is dropped when the active profile is no longer intArg. The cast throws
				// if the profile id is not an Int.
				if (viewModel.profileManager.activeProfileId.value as Int == intArg) {
					val remoteList = secondArg as LibraryList
					val preferences = viewModel.preferences
					r0_2.L(
						LibraryPreferences.dataStore(preferences),
						LibraryPreferencesEdit(preferences, remoteList.key, null, 2)
					)
				}
			}

			3 -> {
				val service = secondArg as ProfileSettingsStore
				val collector = receiver as FlowCollector<Any?>
				// The profile is prepared before its two stores are read.
				ProfileSettingsStore.prepareProfile(service, intArg)
				// combine emits nothing until both stores have emitted, then emits again on each
				// change to either one.
				val stateFlow = combine(
					service.primaryStore(intArg).data,
					service.secondaryStore(intArg).data,
					PreferenceCombiner(3, null)
				)
				val distinctFlow = ProfileSettingsFlow(stateFlow, intArg, 0, service)
					.distinctUntilChanged(EquivalenceCheck(14))
				// Suspends until the upstream flow completes or the collector is cancelled.
				collector.emitAll(distinctFlow)
			}

			4 -> {
				val store = firstArg as ProfileSetStore
				val userPrefs = store.dataStore(intArg)
				val actions = StringSetEdit(secondArg as Set<*>, null, 0)
				r0_2.L(userPrefs, actions)
			}

			5 -> {
				val target = secondArg as k1_2<Any?>
				// With no pending value, the task ends without waiting.
				val deferredValue = target.value as Int? ?: return Unit
				// The value is read before the 150 ms wait. If it is 3, the callback gets 3 and
				// the slot is then cleared, even when a newer value arrived during the wait.
				delay(150L)
				(firstArg as (Int) -> Unit).invoke(deferredValue)
				target.value = null
			}

			6 -> {
				val viewModel = firstArg as PlayerViewModel
				val basePrefs = viewModel.audioDelayRouteDataStore
				val task = KeyedPreferenceEdit(
					basePrefs,
					(secondArg as AudioOutputRoute).key,
					intArg,
					null,
					0
				)
				// The store is chosen by the active profile id, read as a Number, under the name
				// "audio_delay_route_preference".
				r0_2.L(basePrefs.storeFactory.dataStore((basePrefs.profiles.activeProfileId.value as Number).toInt(), "audio_delay_route_preference"), task)
			}

			7 -> {
				val viewModel = firstArg as PlayerViewModel
				val basePrefs = viewModel.trackPreferenceDataStore
				// Zero becomes null, so intArg 0 passes null and 5 passes 5.
				val trackId = if (intArg != 0) intArg else null
				val task = KeyedPreferenceEdit(
					basePrefs,
					secondArg as String,
					trackId,
					null,
					8
				)
				r0_2.L(basePrefs.dataStore(), task)
			}

			8 -> {
				val machine = secondArg as PlaybackStateMachine
				val syncState = machine.state
				// Nothing happens when the machine is inactive or has no pending entry for intArg.
				if (!machine.isActive) {
					return Unit
				}
				val match = machine.pending.get(intArg)
				if (match == null) {
					return Unit
				}
				var syncResult: TrailerResult? = null
				try {
					// Returns null if the fetch takes longer than 15000 ms.
					syncResult = withTimeoutOrNull(
						15000L,
						FetchTask(10, machine, match, null)
					) as TrailerResult?
				} catch (error2: CancellationException) {
					// Cancellation is rethrown so the coroutine still stops; any other exception
					// leaves the result null.
					throw error2
				} catch (error: Exception) {
					// A failed fetch is applied as a missing result.
				}
				// Unless cancelled, the entry is always updated, with a null result after a
				// timeout or failure.
				PlaybackStateMachine.updateEntry(machine, intArg, StateUpdate(syncResult, 27))
				// The compare-and-set loop retries until no other writer has changed the state
				// between the read and the write. It clears isLoading only when the state's id is
				// intArg, and otherwise writes the same value back.
				while (true) {
					val current = syncState.value as AddonSyncState
					val mutated = current
					val next = if (mutated.id == intArg) mutated.copy(isLoading = false) else mutated
					if (syncState.compareAndSet(current, next)) {
						break
					}
				}
				// The queued job starts only if the state still belongs to this id after the
				// update.
				if ((syncState.value as AddonSyncState).id == intArg) {
					val pendingJob2 = machine.queued
					if (pendingJob2 != null) {
						PlaybackStateMachine.startQueued(machine, pendingJob2)
					}
				}
			}

			9 -> {
				val prefs = secondArg as RatingPreferences
				val machine = firstArg as PlaybackStateMachine
				val match = PlaybackStateMachine.load(machine, intArg)
				if (match == null) {
					return Unit
				}
				// The entry is applied before it is published, both with the same ratings
				// preferences.
				PlaybackStateMachine.applyEntry(machine, intArg, match, prefs)
				PlaybackStateMachine.publishEntry(machine, intArg, match, prefs)
			}

			10 -> {
				val authorization = receiver as String
				val api = (secondArg as TraktWatchlistSource).api
				// intArg is passed as the final argument, after the fixed "me", "shows" and "rank"
				// values.
				return api.getUserWatchlist(authorization, "me", "shows", "rank", null, intArg)
			}

			11 -> {
				val summaries = firstArg as TraktSyncService
				val watchedFacts = secondArg as ArrayList<*>
				// The unchecked cast trusts that every element is a WatchedItem.
				summaries.setWatchedItems(watchedFacts as List<WatchedItem>, intArg)
			}

			12 -> {
				val ctaLauncher = firstArg as DebugState
				val viewModel = secondArg as SettingsAction
				val debugAvailable = ctaLauncher.uiState.value as SettingsUiState
				// Set to 1 only when the UI has no tier yet and a non-null tier is chosen. Going
				// from null to a tier gives 1; changing an existing tier or clearing it gives 0.
				val redeemed = if (debugAvailable.memberTier == null && (viewModel as SelectMemberTierAction).tier != null) 1 else 0
				val actions = ctaLauncher.memberPreferences
				val task = PreferenceEditTask(11, (viewModel as SelectMemberTierAction).tier, actions, null)
				r0_2.L(actions.dataStore, task)
				// The GOLD theme is applied only on that first tier selection.
				if (redeemed != 0) {
					val themes = ctaLauncher.themePreferences
					val themeStore = ThemePreferences.dataStore(themes)
					val themeTask = PreferenceEditBlock(18, themes, AppTheme.GOLD, null)
					r0_2.L(themeStore, themeTask)
				}
			}

			13 -> {
				val syncService = secondArg as StartupSyncService
				Log.d("StartupSyncService", "Manual addon sync starting for profile " + intArg)
				// The flag is raised before the pull, and the finally block always lowers it and
				// signals syncFinished, even after a failure.
				syncService.addonLookup.syncingFromRemote = true
				try {
					try {
						// getOrThrow turns a failed Result into an exception, which is logged
						// below instead of applied.
						val loaded = syncService.addonSync.pullFromRemote().getOrThrow()
						syncService.addonLookup.applyRemote(loaded, true)
						Log.d("StartupSyncService", "Manual addon sync pulled " + loaded.size + " addons for profile " + intArg)
					} catch (error: Exception) {
						Log.e("StartupSyncService", "Manual addon sync failed for profile $intArg", error)
					}
				} finally {
					syncService.addonLookup.syncingFromRemote = false
					syncService.syncFinished.tryEmit(Unit)
				}
			}

			14 -> {
				val stateHandle = firstArg as e0_2
				val orderState = secondArg as e3_2<Any?>
				// One past intArg, capped at the last item. With five items, intArg 2 gives 3 and
				// intArg 4 gives 4. With no items, lastIndex is -1.
				val maxIndex = (intArg + 1).coerceAtMost(
					(orderState.value as CatalogOrderUiState).items.lastIndex
				)
				stateHandle.f(maxIndex, 0)
			}

			else -> {
				val viewModel = secondArg as CatalogViewModel
				val catalogRow = firstArg as CatalogRow
				// The catalog is requested from the row's next skip offset, tagged as a
				// collections source.
				val nextSkip = catalogRow.nextCatalogSkip()
				val collectionsFlow = viewModel.catalogRepository.loadCatalog(
					catalogRow.addonBaseUrl,
					catalogRow.addonId,
					catalogRow.addonName,
					catalogRow.catalogId,
					catalogRow.catalogName,
					catalogRow.apiType,
					nextSkip,
					catalogRow.skipStep,
					catalogRow.extraArgs,
					catalogRow.supportsSkip,
					CatalogSource.COLLECTIONS
				)
				val addedRow = CatalogRowUpdater(viewModel, intArg, 1)
				// Suspends until the catalog flow completes. Each emission goes to the updater
				// together with intArg.
				collectionsFlow.collect(addedRow)
			}
		}
		return Unit
	}
}
