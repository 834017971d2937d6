package app.account.ui

import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import app.ui.settings.restartGroup
import com.sysalin.tv.domain.model.ServerConfiguration

/** The account's names that the navigation's restart blocks call (ActionDispatcher kinds 1-3). */
object ChipRow {
    /** A chip that runs [onClick], labelled [label] (its restart block is app.party.ChangedFlagsDispatcherLarge kind 22). */
    @JvmStatic
    fun ActionChip(label: String, onClick: Function0<*>, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) =
        (composer as app.state.Composer).restartGroup(app.party.ChangedFlagsDispatcherLarge(changed, 22, label, onClick, modifier)) {
            androidx.tv.material3.Button(onClick = { onClick() }) { Text(label) }
        }

    /** The sync server in use, by its address. */
    @Composable
    fun serverChip(server: ServerConfiguration) {
        Text(server.backendUrl)
    }

    /** While [visible], asks about a sync server: its address and [text], then confirm and cancel (its restart block is DeferredDialogLambda kind 3). */
    @JvmStatic
    fun ServerConfigurationChip(server: ServerConfiguration, visible: Boolean, text: String, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Any?, changed: Int) {
        (composer as androidx.compose.runtime.Composer).f0(-13)
        if (visible) {
            androidx.compose.ui.window.Dialog(onDismissRequest = onDismiss) {
                serverChip(server)
                Text(text)
                androidx.tv.material3.Button(onClick = onConfirm) { Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.ok)) }
                androidx.tv.material3.Button(onClick = onDismiss) { Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.cancel)) }
            }
        }
        composer.u().d = app.ui.DeferredDialogLambda(server, visible, text, onDismiss, onConfirm, changed)
    }

    /** The code's chip (app.home.ScreenActionDispatcher kind 13, its restart block): [code], marked when [verified]; a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SelectableChip(verified: Boolean, code: String, onClick: Function0<*>, onDismiss: Function0<*>, composer: h1.o_2?, changed: Int) =
        androidx.tv.material3.Button(onClick = { onClick() }) { Text(if (verified) "$code ✓" else code) }
    /** A failure's [message], in [contentColor]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ErrorBanner(message: String, containerColor: Long, contentColor: Long, composer: h1.o_2?, changed: Int) =
        y5.g2_2.b(message, null, contentColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 65530)

    /** A fact of the server: [icon], [label] and [value]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun InfoRow(icon: Any?, label: String, value: String, color: Long, composer: h1.o_2?, changed: Int) {
        y5.n0_2.b(icon, null, null, color, composer, 0, 0)
        Text(label)
        Text(value)
    }

    /** A verified server's discovery address. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ServerConfigurationDetails(configuration: ServerConfiguration, composer: h1.o_2?, changed: Int) {
        configuration.discoveryUrl?.let { Text(it) }
    }

    /** The Cancel button's label: the first commit's ScreenLambda kind 7 (after the server options icon, kind 6). */
    val cancelButtonContent: Function3<Any?, Any?, Any?, Any?> = ScreenLambda(7)

    /** The Back button's label. */
    val backButtonContent: Function3<Any?, Any?, Any?, Unit> = { _, _, _ -> Text(androidx.compose.ui.res.stringResource(com.manitux.nuviotv.R.string.action_back)) }
}

/** The account's synced totals, as the navigation's restart blocks name them. */
typealias SyncOverview = AccountStatsData

/** One profile's synced totals, likewise. */
typealias ProfileSyncEntry = AccountItems
