package app.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import x1.Slots

/** The settings screens' overlay controls, each in the form a restart lambda recomposes it. */
object SeekBarOverlay {
    /**
     * Trakt's sign-in overlay (app.ui.LambdaDispatcher kind 9): while it waits, the code to enter at the verification
     * address and cancel; connected, the account and sign out; else connect; and close. Which callback is which is a
     * reading of the states; no caller says.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Overlay(status: ConnectionStatus, onConnect: () -> Unit, onCancel: () -> Unit, onSignOut: () -> Unit, onDismiss: () -> Unit,
                composer: h1.o_2, changed: Int) {
        Text(text = stringResource(R.string.trakt_name))
        when (status.state) {
            ConnectionState.AWAITING_APPROVAL -> {
                Text(text = stringResource(R.string.trakt_awaiting_instruction))
                status.userCode?.let { Text(text = it) }
                status.verificationUrl?.let { Text(text = it) }
                Button(onClick = onCancel) { Text(text = stringResource(R.string.cancel)) }
            }
            ConnectionState.CONNECTED -> {
                Text(text = stringResource(R.string.auth_qr_connected))
                status.username?.let { Text(text = it) }
                Button(onClick = onSignOut) { Text(text = stringResource(R.string.account_sign_out)) }
            }
            else -> Button(onClick = onConnect) { Text(text = stringResource(R.string.auth_qr_tagline)) }
        }
        Button(onClick = onDismiss) { Text(text = stringResource(R.string.action_close)) }
    }

    /**
     * A feed provider's sign-in overlay (app.search.MultiLambda kind 3), as Trakt's above: while it waits, the code
     * to enter at the verification address and cancel; connected, the account and sign out; else connect; after an
     * error, the error and retry; and close.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun renderSeekOverlay(status: ProviderStatus, onConnect: () -> Any?, onCancel: () -> Any?, onSignOut: () -> Any?, onRetry: () -> Any?,
                          onDismiss: () -> Any?, composer: h1.o_2?, changed: Int) {
        when (status.connectionStatus) {
            app.core.ConnectionResult.AWAITING_APPROVAL -> {
                status.userCode?.let { Text(text = it) }
                status.verificationUrl?.let { Text(text = it) }
                Button(onClick = { onCancel() }) { Text(text = stringResource(R.string.cancel)) }
            }
            app.core.ConnectionResult.CONNECTED -> {
                Text(text = stringResource(R.string.auth_qr_connected))
                status.username?.let { Text(text = it) }
                Button(onClick = { onSignOut() }) { Text(text = stringResource(R.string.account_sign_out)) }
            }
            else -> Button(onClick = { onConnect() }) { Text(text = stringResource(R.string.auth_qr_tagline)) }
        }
        status.errorMessage?.let {
            Text(text = it)
            Button(onClick = { onRetry() }) { Text(text = stringResource(R.string.account_error_generic_retry)) }
        }
        Button(onClick = { onDismiss() }) { Text(text = stringResource(R.string.action_close)) }
    }

    /** A settings button: its label; a click runs [onClick] while [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SettingsButton(changed: Int, defaults: Int, composer: Composer?, label: String, onClick: Function0<*>, modifier: x1.q_2?, enabled: Boolean, primary: Boolean) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(app.player.ComposeLambda(label, onClick, modifier,
            enabled, primary, changed, defaults)) {
        Slots.clickable(composer, modifier, onClick, enabled) { Text(text = label) }
    }

    /** An image's preview (app.home.ScreenActionDispatcher kind 10, its restart block): the image; a click runs [onClick], Back [onDismiss]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ImagePreview(painter: coil3.compose.AsyncImagePainter, enabled: Boolean, onClick: Function0<*>, onDismiss: Function0<*>, composer: Composer?, changed: Int) =
        androidx.compose.ui.window.Dialog(onDismissRequest = { onDismiss() }) {
            Slots.clickable(composer, null, onClick, enabled) { androidx.compose.foundation.Image(painter, null) }
        }

    /** A tracking service's card (ui2.ConsentDialogLambda kind 8, its restart block): its logo and [content]; a click runs [onClick]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ImageOverlay(provider: com.sysalin.tv.data.local.TrackingProvider, logo: coil3.compose.AsyncImagePainter, onClick: Function0<*>, content: r1.s_2,
                     composer: Composer?, changed: Int) =
        Slots.clickable(composer, null, onClick, true) {
            androidx.compose.foundation.Image(logo, provider.name)
            content.invoke(composer, 0)
        }
}
