/*
 * Keeps the update UI state in one MutableStateFlow and exposes it read-only as stateFlow. On
 * creation it loads the notification and channel preferences into that state, then runs a
 * non-forced check if notifications are on. checkForUpdate keeps at most one CheckUpdateCoroutine
 * running. downloadUpdate saves the APK under the cache directory and records its path. installApk
 * then hands the file off, or first raises the install-permission flag through state.
 */
package app.update

import android.content.Context
import androidx.core.app.k0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.manitux.nuviotv.R
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UpdateViewModel(
    internal val context: Context,
    internal val updateRepository: UpdateRepository,
    internal val updatePreferences: SubscriptionStore,
    private val apkDownloader: ApkDownloader,
) : ViewModel() {
    /**
     * These defaults hold until the init coroutine replaces the notification and channel fields
     * with stored values.
     */
    internal val state = MutableStateFlow(
        PlaybackUiState(
            isChecking = false,
            availableUpdate = null,
            isUpdateAvailable = false,
            isDownloading = false,
            updateStatusMessage = null,
            pendingApkPath = null,
            showUpdateDialog = false,
            shouldNavigateToInstallPermission = false,
            updateErrorMessage = null,
            checkResultMessage = null,
            automaticReleaseNotifications = true,
            updateSubscription = SubscriptionUpdate.STABLE,
        )
    )
    val stateFlow: StateFlow<PlaybackUiState> = state.asStateFlow()

    private var updateJob: Job? = null

    init {
        viewModelScope.launch {
            val automaticReleaseNotifications = updatePreferences.automaticReleaseNotifications.first()
            val updateSubscription = updatePreferences.updateSubscription()

            // The preferences must land in state before the check, because the guard and
            // CheckUpdateCoroutine read both fields from state.
            state.update {
                it.copy(
                    automaticReleaseNotifications = automaticReleaseNotifications,
                    updateSubscription = updateSubscription,
                )
            }
            if (automaticReleaseNotifications) {
                // This passes the guard in checkForUpdate only because state already holds the
                // enabled setting written just above.
                checkForUpdate(force = false, showResult = false)
            }
        }
    }

    /** Message shown when no newer release exists on the given channel. */
    internal fun statusText(subscription: SubscriptionUpdate): String {
        // On the stable channel, an installed version that parses with a non-empty pre-release
        // part gets the waiting message; every other case gets the latest-version message.
        if (subscription == SubscriptionUpdate.STABLE) {
            // The installed version; a pre-release build has to wait for the next stable release.
            val installedVersion = VersionParser.parse("1.1.0-beta.7")
            if (installedVersion != null) {
                val preRelease = installedVersion.preRelease()
                if (!preRelease.isNullOrEmpty()) {
                    return context.getString(R.string.update_waiting_for_stable)
                }
            }
        }
        return context.getString(R.string.update_latest_version)
    }

    fun checkForUpdate(
        force: Boolean,
        showResult: Boolean,
    ) {
        // Non-forced checks are dropped while automatic notifications are off; forced checks
        // always run.
        if (!force && !state.value.automaticReleaseNotifications) return

        // Cancelling the earlier check stops two runs from racing to write the final state.
        updateJob?.cancel()
        updateJob = viewModelScope.launch {
            CheckUpdateCoroutine(
                owner = this@UpdateViewModel,
                force = force,
                showResult = showResult,
            )()
        }
    }

    /** The download that ActionDispatchReference kind 23 starts: the release's APK into the cache, then the install hand-off. */
    suspend fun downloadUpdate(url: String) {
        // Progress is reset so that a failed earlier download does not leave a stale value.
        state.update { it.copy(isDownloading = true, updateErrorMessage = null, progress = null) }
        val apk = try {
            // Every download targets the same file name in the cache directory.
            apkDownloader.download(url, File(context.cacheDir, "update.apk"), app.home.SwitchingFunction2(this, 24))
        } catch (e: IOException) {
            state.update { it.copy(isDownloading = false, updateErrorMessage = e.message, showUpdateDialog = true) }
            return
        }
        // The path must be in state before installApk runs, because installApk reads it from
        // there.
        state.update { it.copy(isDownloading = false, pendingApkPath = apk.path) }
        installApk()
    }

    fun installApk() {
        // With no pending path, for example after a failed check cleared it, nothing happens.
        val filePath = state.value.pendingApkPath ?: return
        val apkFile = File(filePath)
        // The cache file can be gone by the time this runs, since Android may clear the cache; the
        // dialog then reopens with an error.
        if (!apkFile.exists()) {
            state.update {
                it.copy(
                    updateErrorMessage = context.getString(R.string.update_error_apk_missing),
                    showUpdateDialog = true,
                )
            }
            return
        }
        // The pending path is kept, so calling installApk again after the permission step picks up
        // the same file.
        if (!k0_2.a(context)) {
            state.update {
                it.copy(
                    shouldNavigateToInstallPermission = true,
                    showUpdateDialog = true,
                )
            }
            return
        }
        // The navigation flag is cleared before the hand-off so that it is not triggered again.
        state.update { it.copy(shouldNavigateToInstallPermission = false) }
        k0_2.h(context, apkFile)
    }

}
