/*
 * Dispatches one of many settings actions from a single suspend function value, chosen by an
 * integer case id fixed at construction. Each case casts the stored receiver, the stored argument
 * or the call-time target to the type it expects, then mostly hands an update lambda to a
 * preferences store through editPreferences. Some cases take their editor from the stored receiver
 * and others from the invoke target, so the same logic can run with the editor bound early or
 * supplied late. A wrong cast for the chosen case fails at invoke time, not at construction.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.ExtraLayoutPreferences
import com.sysalin.tv.data.local.LayoutPreferences
import com.sysalin.tv.data.local.LocalModeSetting
import com.sysalin.tv.data.local.LocalOptionSetting
import com.sysalin.tv.data.local.LocalSettingsStore
import com.sysalin.tv.data.local.StoreUpdateLambda
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import app.catalog.CatalogEntry
import app.catalog.CatalogPreferences
import app.flows.CombineLambda
import app.storage.PreferencesEditor.edit as editPreferences
import app.state.IntState
import app.state.MutableState
import app.tasks.PreferenceEditLambda
import app.tasks.ToggleEntryLambda
import app.ui.SettingsWriter as SettingsUpdateLambda
import app.home3.ExperienceModeViewModel
import app.library.ui.LibraryViewModel

/**
 * Holds a case id plus two untyped slots that are read differently per case. Instances are only as
 * type-safe as the pairing of caseId with what was stored in receiver and argument.
 */
class TaggedSuspendLambda(
    private val caseId: Int,
    private val receiver: Any?,
    private val argument: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Leaves receiver null, so it fits the cases that read their editor from the invoke target and
     * only need the enum as argument, such as cases 15 to 18 and 21 to 26.
     */
    constructor(argument: Enum<*>, caseId: Int) : this(caseId, null, argument)

    /**
     * Binds case 20 with the editor as receiver and the block as argument. Invoking the result
     * runs the block against that editor and ignores the target.
     */
    constructor(block: suspend (SettingsEditor) -> Unit, editor: SettingsEditor) : this(20, editor, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(target: Any?) {
        // Any id outside 0 to 28, negative ones included, falls through to the library branch at
        // the end.
        when (caseId) {
            // Same call as case 16, but the editor comes from the stored receiver rather than the
            // invoke target.
            0 -> {
                (receiver as SettingsEditor).saveModeSetting(argument as LocalModeSetting)
            }
            1 -> {
                val preferences = (receiver as ExperienceModeViewModel).experienceModeDataStore
                val mode = argument as ExperienceMode
                // The active profile id is read as a Number and narrowed to Int to choose a
                // per-profile store. For example, profile 3 edits dataStore(3,
                // "experience_settings").
                val profileId = (preferences.profileManager.activeProfileId.value as Number).toInt()
                editPreferences(
                    preferences.storeFactory.dataStore(profileId, "experience_settings"),
                    SettingsUpdateLambda(14, preferences, mode, null),
                )
            }
            2 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val homeLayout = argument as HomeLayout
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(23, layout, homeLayout, null))
            }
            3 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val cardStyle = argument as ContinueWatchingCardStyle
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(15, layout, cardStyle, null))
            }
            4 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val sortMode = argument as ContinueWatchingSortMode
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(16, layout, sortMode, null))
            }
            5 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val visibility = argument as DetailImdbRatingsVisibility
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(19, layout, visibility, null))
            }
            6 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val location = argument as DiscoverLocation
                // Unlike its neighbours, this edit lambda receives only the location and not the
                // layout preferences object.
                editPreferences(LayoutPreferences.dataStoreOf(layout), PreferenceEditLambda(6, location, null))
            }
            7 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val overlayStyle = argument as EpisodeOptionsOverlayStyle
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(20, layout, overlayStyle, null))
            }
            8 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val trailerTarget = argument as FocusedPosterTrailerPlaybackTarget
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(21, layout, trailerTarget, null))
            }
            9 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val visibility = argument as HomeImdbRatingsVisibility
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(22, layout, visibility, null))
            }
            // The argument is passed uncast, so its type is checked only inside the store update
            // lambda.
            10 -> {
                val extra = (receiver as LayoutSettingsViewModel).extraPreferences
                editPreferences(ExtraLayoutPreferences.dataStoreOf(extra), StoreUpdateLambda(14, extra, argument, null))
            }
            11 -> {
                val layout = (receiver as LayoutSettingsViewModel).layoutPreferences
                val value = argument as String
                // The string goes ahead of the preferences object here, while the nearby layout
                // cases pass the preferences first.
                editPreferences(LayoutPreferences.dataStoreOf(layout), SettingsUpdateLambda(18, value, layout, null))
            }
            12 -> {
                val extra = (receiver as LayoutSettingsViewModel).extraPreferences
                // The argument and the extra preferences are passed in the reverse order from case
                // 10.
                editPreferences(ExtraLayoutPreferences.dataStoreOf(extra), StoreUpdateLambda(13, argument, extra, null))
            }
            13 -> {
                val viewModel = receiver as CatalogSourcesViewModel
                // Merges repository state with catalog preference changes. With collectLatest, a
                // new combined value cancels the previous collector block still running, and this
                // call suspends for as long as the flows keep emitting.
                combine(
                    viewModel.repository.state,
                    (argument as CatalogPreferences).changes,
                    CombineLambda(3, 3, null),
                ).collectLatest(CollectLambda(2, viewModel, null))
            }
            14 -> {
                val viewModel = receiver as CatalogEntriesViewModel
                // Flips the entry's enabled flag; a failure becomes the error message of the new state
                val message: String? = try {
                    // The update is based on a snapshot taken just before it, and that snapshot is
                    // also handed to the toggle lambda. If an entry is currently enabled, it is
                    // written as disabled.
                    val repository = viewModel.repository
                    val entry = argument as CatalogEntry
                    val id = entry.id
                    val enable = !entry.enabled
                    val store = repository.store
                    val snapshot = store.snapshot()
                    store.update(snapshot, ToggleEntryLambda(id, enable, repository, snapshot, null))
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CatalogEntriesViewModel.errorMessage(viewModel, e)
                }
                // Runs on both success and failure, so the state is replaced with a null message
                // after a good toggle or with the derived message after an exception.
                viewModel.uiState.value = CatalogEntriesUiState(null, message, 1)
            }
            15 -> {
                // Cases from here through 26 use the invoke target as the editor and ignore the
                // stored receiver.
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), SettingsUpdateLambda(27, store, argument, null))
            }
            16 -> {
                (target as SettingsEditor).saveModeSetting(argument as LocalModeSetting)
            }
            17 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(6, store, argument, null))
            }
            18 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(3, store, argument, null))
            }
            19 -> {
                val flag = argument as MutableState<Any?>
                // When the state reads 0, the flag is left untouched. Any other value, such as 1,
                // sets it true, waits 2200 ms and then clears it, so the call suspends for that
                // whole time.
                if ((receiver as IntState).currentValue() == 0) return
                // Raises the flag for 2.2 seconds
                flag.value = true
                delay(2200L)
                flag.value = false
            }
            20 -> {
                // This is the path built by the second constructor; the block gets the stored
                // editor, not the target.
                val block = argument as suspend (SettingsEditor) -> Unit
                block(receiver as SettingsEditor)
            }
            21 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(4, store, argument, null))
            }
            22 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(0, store, argument, null))
            }
            23 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(1, store, argument, null))
            }
            24 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), SettingsUpdateLambda(29, store, argument, null))
            }
            25 -> {
                (target as SettingsEditor).saveOptionSetting(argument as LocalOptionSetting)
            }
            26 -> {
                val store = (target as SettingsEditor).store
                editPreferences(LocalSettingsStore.dataStoreOf(store), StoreUpdateLambda(2, store, argument, null))
            }
            27 -> {
                // Cases 27 and 28 edit appearance preferences from the stored view model, with the
                // font or UI style cast before it is passed.
                val appearance = (receiver as AppearanceViewModel).preferences
                val font = argument as AppFont
                editPreferences(AppearancePreferences.dataStoreOf(appearance), StoreUpdateLambda(16, appearance, font, null))
            }
            28 -> {
                val appearance = (receiver as AppearanceViewModel).preferences
                val uiStyle = argument as SettingsUiStyle
                editPreferences(AppearancePreferences.dataStoreOf(appearance), StoreUpdateLambda(17, appearance, uiStyle, null))
            }
            else -> {
                // Unlike the store-editing cases, this calls a setter on the library preferences
                // directly rather than going through editPreferences.
                val library = (receiver as LibraryViewModel).preferences
                library.setSourceMode(argument as LibrarySourceMode)
            }
        }
    }
}
