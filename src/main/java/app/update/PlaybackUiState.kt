package app.update

import app.updates.DownloadRequest

/** State of the update check, dialog and download, as UpdateViewModel publishes it. */
data class PlaybackUiState(
    val isChecking: Boolean,
    val availableUpdate: DownloadRequest?,
    val isUpdateAvailable: Boolean,
    val isDownloading: Boolean,
    val updateStatusMessage: String?,
    val pendingApkPath: String?,
    val showUpdateDialog: Boolean,
    val shouldNavigateToInstallPermission: Boolean,
    val updateErrorMessage: String?,
    val checkResultMessage: String?,
    val automaticReleaseNotifications: Boolean,
    val updateSubscription: SubscriptionUpdate,
    /** The download's share done, 0 to 1 (SwitchingFunction2 kind 24); null while unknown. */
    val progress: Float? = null,
)
