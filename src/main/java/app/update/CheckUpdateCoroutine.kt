/*
 * Runs one update check against the owner's shared state, preferences and repository, and ends in
 * a single final state for success or failure. It first marks the state as checking and clears the
 * dialog and messages. It then reads the dismissed version, fetches the latest release for the
 * channel already held in state, and stores the check time. A release counts as newer only when
 * both it and the fixed installed version string parse and the release compares greater.
 * UpdateViewModel.checkForUpdate cancels any earlier run before launching this one.
 */
package app.update

import app.storage.PreferencesEditor
import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Looks up the latest release on the selected update channel, compares it with the installed version
 * and records the outcome in the update UI state.
 */
internal class CheckUpdateCoroutine(
    private val owner: UpdateViewModel,
    private val force: Boolean,
    private val showResult: Boolean,
) {
    /** Execute the update-check workflow once and leave success or failure in one terminal UI state. */
    suspend operator fun invoke() {
        val subscription = owner.updatePreferences
        val update = owner.state
        // The channel is captured once, so the fetch and the status text both use the channel that
        // was current when the check began.
        val channel = update.value.updateSubscription

        // Stale dialogs and messages from an earlier check are cleared before the network call, so
        // the UI shows only the checking state while it waits.
        update.update {
            it.copy(
                isChecking = true,
                showUpdateDialog = false,
                shouldNavigateToInstallPermission = false,
                updateErrorMessage = null,
                checkResultMessage = null,
            )
        }

        // first() takes the stored value once; a dismissal made during the fetch is not seen by
        // this run.
        val dismissedVersion = subscription.dismissedVersion.first()
        val repository = owner.updateRepository
        val result = repository.fetchLatestRelease(channel)

        // The check time is written before the result is looked at, so failed checks are stamped
        // too.
        val now = System.currentTimeMillis()
        PreferencesEditor.edit(subscription.dataStore) { preferences ->
            preferences[subscription.lastCheckKey] = now
        }

        result.onSuccess { item ->
            val item2 = item.version
            val tipoA = VersionParser.parse(item2)
            // The installed version is only parsed when the release version could be parsed.
            val tipoB = if (tipoA != null) VersionParser.parse("1.1.0-beta.7") else null
            // If the release version does not parse, the installed version is never parsed and the
            // result is false, which is handled as "no newer release".
            val result = tipoA != null && tipoB != null && tipoA.compareTo(tipoB) > 0

            val automaticReleaseNotifications = update.value.automaticReleaseNotifications
            // A forced check shows the dialog for any newer release; an automatic one also needs
            // notifications on and a different version than the dismissed one, e.g. dismissed
            // "2.0" and release "2.0" gives no dialog unless forced.
            val shouldShowUpdateDialog = result &&
                (force || (automaticReleaseNotifications && dismissedVersion != item2))

            update.update {
                it.copy(
                    isChecking = false,
                    availableUpdate = if (result) item else null,
                    isUpdateAvailable = result,
                    isDownloading = false,
                    updateStatusMessage = null,
                    // A downloaded APK stays usable only while it belongs to the same release.
                    pendingApkPath = if (result && it.availableUpdate?.version == item2) it.pendingApkPath else null,
                    showUpdateDialog = shouldShowUpdateDialog,
                    shouldNavigateToInstallPermission = false,
                    updateErrorMessage = null,
                    checkResultMessage = if (showResult && !result) owner.statusText(channel) else null,
                )
            }
        }.onFailure { error ->
            update.update {
                // A failed check drops any known update and pending APK path, so a later install
                // has nothing to pick up.
                it.copy(
                    isChecking = false,
                    availableUpdate = null,
                    isUpdateAvailable = false,
                    isDownloading = false,
                    updateStatusMessage = null,
                    pendingApkPath = null,
                    showUpdateDialog = false,
                    shouldNavigateToInstallPermission = false,
                    updateErrorMessage = null,
                    checkResultMessage = if (!showResult) {
                        null
                    } else if (error is ComposableItemCard) {
                        owner.statusText(channel)
                    } else {
                        error.message ?: owner.context.getString(R.string.update_error_check_failed)
                    },
                )
            }
        }
    }
}
