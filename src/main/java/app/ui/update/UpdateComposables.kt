package app.ui.update

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.update.PlaybackUiState
import app.updates.DownloadRequest
import com.manitux.nuviotv.R

object UpdateComposables {
    /**
     * The update's banner (app.search.MultiLambda kind 4): the release's version and notes; download while none is
     * downloaded, install once the APK is there, later and dismiss; the share downloaded while it downloads; the download's status or error under them.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderUpdateBanner(state: PlaybackUiState, release: DownloadRequest, onDownload: () -> Any?, onInstall: () -> Any?,
                           onLater: () -> Any?, onDismiss: () -> Any?, composer: h1.o_2?, changed: Int) {
        Text(text = release.version)
        // The release notes: the update dialog's body (markdown, or the no-notes text), with a white scrollbar thumb.
        @Suppress("UNCHECKED_CAST")
        UpdateDialogContent(
            l0.f_2(16f), remember { y.j2_2() }, rememberCoroutineScope(), remember { c2.a0_2() }, e2.z_2.d,
            remember { mutableStateOf<Any?>(false) } as h1.k1_2<Any?>, release,
        ).invoke(e0.b0(), currentComposer as h1.o_2, 0)
        if (state.pendingApkPath == null) {
            if (!state.isDownloading) Button(onClick = { onDownload() }) { Text(text = stringResource(R.string.update_download)) }
            else state.progress?.let { Text(text = "${(it * 100).toInt()}%") }
        } else {
            Button(onClick = { onInstall() }) { Text(text = stringResource(R.string.update_install)) }
        }
        Button(onClick = { onLater() }) { Text(text = stringResource(R.string.update_later)) }
        Button(onClick = { onDismiss() }) { Text(text = stringResource(R.string.action_close)) }
        (state.updateErrorMessage ?: state.updateStatusMessage)?.let { Text(text = it) }
    }
}
