package app.ui.update

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.update.PlaybackUiState
import app.updates.DownloadRequest
import com.manitux.nuviotv.R

object UpdateComposables {
    /**
     * The update's banner (app.search.MultiLambda kind 4): the release's version and notes; download while none is
     * downloaded, install once the APK is there, later and dismiss; the download's status or error under them.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderUpdateBanner(state: PlaybackUiState, release: DownloadRequest, onDownload: () -> Any?, onInstall: () -> Any?,
                           onLater: () -> Any?, onDismiss: () -> Any?, composer: h1.o_2?, changed: Int) {
        Text(text = release.version)
        Text(text = release.releaseNotes?.takeIf { it.isNotBlank() } ?: stringResource(R.string.update_no_release_notes))
        if (state.pendingApkPath == null) {
            if (!state.isDownloading) Button(onClick = { onDownload() }) { Text(text = stringResource(R.string.update_download)) }
        } else {
            Button(onClick = { onInstall() }) { Text(text = stringResource(R.string.update_install)) }
        }
        Button(onClick = { onLater() }) { Text(text = stringResource(R.string.update_later)) }
        Button(onClick = { onDismiss() }) { Text(text = stringResource(R.string.action_close)) }
        (state.updateErrorMessage ?: state.updateStatusMessage)?.let { Text(text = it) }
    }
}
