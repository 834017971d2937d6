/*
 * Runs one of several suspending background jobs picked by an integer kind, using a label object
 * and an integer index as inputs. Each branch casts label to the type its kind expects, so a
 * mismatched label throws ClassCastException only when the task is invoked. Most branches treat
 * index as a profile id, list position, delay multiplier or stored preference value, and return
 * Unit. Kind 6 is the only branch that returns a fetched result. Any kind outside 0 through 9
 * falls to the else branch, which deletes a profile's data.
 */
package app.home

import java.io.File

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.datastore.preferences.core.edit

import app.ui.settings.TraktViewModel
import app.ui.settings.UiPreferencesViewModel

import com.manitux.nuviotv.R
import com.sysalin.tv.data.local.ProfileDataStoreFactory

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import profile.ProfileManager
import simkl.DataStoreSimklSyncStateStore
import simkl.SimklSyncProgress
import simkl.SimklSyncStatus
import simkl.SimklSyncViewModel
import startup.ProfileSwitcher
import sync.ProfileSyncController
import trakt.TraktLibraryRepository as TraktLibraryLoader

class BackgroundTask(
    val kind: Int,
    private val label: Any?,
    private val index: Int = 0,
) {
    /**
     * Runs the task. [argument] is the page number for kind 6 and is ignored otherwise.
     */
    suspend operator fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {
            // An index of zero or below skips the call, and the branch just yields Unit.
            if (index > 0) {
                (label as h0.z_2).i(0, 0)
            }
            Unit
        }
        1 -> {
            (label as ProfileDataStoreFactory).dataStoreFor(index).edit { it.clear() }
            Unit
        }
        2 -> {
            // Staggered entrance: each item starts 90 ms after the previous one.
            delay(index * 90L)
            // For index 3 the delay is 270 ms. The spring's damping ratio of 0.5 is below 1, so
            // the value overshoots 1 before it settles.
            @Suppress("UNCHECKED_CAST")
            (label as Animatable<Float, AnimationVector1D>).animateTo(
                1.0f,
                spring(dampingRatio = 0.5f, stiffness = 200.0f),
            )
            Unit
        }
        3 -> {
            @Suppress("UNCHECKED_CAST")
            val focusRequesters = label as List<FocusRequester>
            // Wait one frame so the target is attached before requesting focus.
            withFrameNanos { }
            // An out-of-range index, including a negative one, skips the focus request without
            // error. Exceptions thrown by requestFocus are also ignored.
            if (index >= 0 && index < focusRequesters.size) {
                try {
                    focusRequesters[index].requestFocus()
                } catch (e: Exception) {
                }
            }
            Unit
        }
        4 -> {
            // The profile is made active before its sync data is loaded and refreshed, and the
            // callback runs only after both steps finish.
            val switcher = label as ProfileSwitcher
            switcher.profileManager.setActiveProfile(index)
            switcher.syncRepository.loadForProfile(index)
            switcher.syncRepository.refresh()
            switcher.onProfileSwitched()
            Unit
        }
        5 -> {
            // There is a fixed 500 ms wait before the profile given by index is synced.
            delay(500L)
            (label as ProfileSyncController).syncService.syncProfile(index)
            Unit
        }
        6 -> {
            // The argument must be a Number, so null or any other type throws here. A null result
            // from the runner becomes an IllegalStateException with a localized message.
            val page = (argument as Number).toInt()
            val loader = label as TraktLibraryLoader
            loader.requestRunner.run { loader.fetchWatchlistShows(page) }
                ?: throw IllegalStateException(
                    loader.context.getString(R.string.trakt_library_error_fetch_watchlist_shows)
                )
        }
        7 -> {
            val store = (label as UiPreferencesViewModel).preferences
            store.dataStore().edit { it[store.selectionKey] = index }
            Unit
        }
        8 -> {
            val viewModel = label as TraktViewModel
            val settings = viewModel.settingsDataStore
            settings.dataStore().edit { it[settings.daysKey] = index }
            // The progress refresh runs only after the new day window has been persisted. The
            // state then takes the same window along with a status message.
            viewModel.progressService.refresh()
            viewModel._state.update {
                it.copy(
                    progressWindowDays = index,
                    statusMessage = viewModel.context.getString(R.string.trakt_status_cw_window_updated),
                )
            }
            Unit
        }
        9 -> {
            val viewModel = label as SimklSyncViewModel
            // The id is read before the suspending clear, so the check below can tell whether
            // another profile became active during the edit.
            val profileId = viewModel.profileManager.activeProfileId.value
            viewModel.resetCount += 1
            (viewModel.stateStore as DataStoreSimklSyncStateStore).factory
                .dataStoreFor(profileId, "simkl_sync")
                .edit { it.clear() }
            // Only publish the reset if the active profile did not change meanwhile.
            if (profileId == viewModel.profileManager.activeProfileId.value) {
                viewModel.resetProfileId = profileId
                viewModel.status.value = SimklSyncStatus.IDLE
                viewModel.progress.value = SimklSyncProgress(errorMessage = null)
            }
            Unit
        }
        else -> {
            val manager = label as ProfileManager
            val context = manager.context
            // Profile 1 keeps its data.
            if (index != 1) {
                manager.localDataSource.deleteProfile(index)
                // For index 3 the suffix is _p3.preferences_pb, so only that profile's files in
                // filesDir/datastore match and are deleted.
                val suffix = "_p$index.preferences_pb"
                val dataStoreDir = File(context.filesDir, "datastore")
                if (dataStoreDir.exists()) {
                    val files = dataStoreDir.listFiles()
                    // listFiles returns null when the path is not a directory or an I/O error
                    // occurs. In that case the loop is skipped.
                    if (files != null) {
                        for (file in files) {
                            if (file.name.endsWith(suffix)) {
                                file.delete()
                            }
                        }
                    }
                }
                // For index 3 this is filesDir/plugin_code_p3, which is removed together with
                // everything inside it.
                val pluginDir = File(context.filesDir, "plugin_code_p$index")
                if (pluginDir.exists()) {
                    pluginDir.deleteRecursively()
                }
            }
            Unit
        }
    }
}
