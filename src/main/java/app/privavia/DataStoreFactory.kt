package app.privavia

import app.home.SelectableChip
import app.ui5.DownloadStatus

/** The stream filter's chips (app.home.DialogContentLambda case 1). */
object DataStoreFactory {
    /** A filter chip: [label], shown as chosen when [selected], a failed source's with its failure; a click runs [onClick] while it is [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun StreamFilterChip(label: String, selected: Boolean, status: DownloadStatus, enabled: Boolean, onClick: () -> Unit, modifier: x1.q_2, composer: h1.o_2, changed: Int) =
        SelectableChip(label, if (status == DownloadStatus.ERROR) androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.stream_error_detail_addon_request_failed) else null,
            selected, { if (enabled) onClick() }, modifier, composer, 0)
}
