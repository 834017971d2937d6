package settings

import androidx.compose.runtime.Composable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import androidx.compose.ui.res.stringResource

/** A QR sign-in's device code (app/ui/UiContentLambda kind 8): the code to enter, where, the link that carries it, and when it expires. */
data class DeviceCode(val userCode: String, val verificationUrl: String, val verificationUrlComplete: String?, val expiresAt: Long?)

/** The PrivaVia QR sign-in dialog's state (app/ui/UiContentLambda kind 8). */
data class PrivaViaAuthState(
    val deviceCode: DeviceCode? = null, val connecting: Boolean = false, val awaiting: Boolean = false, val statusMessage: String? = null,
    val error: String? = null, val profileLoading: Boolean = false,
)

/** The Simkl sign-in's state under the name that its QR dialog (app/ui/UiContentLambda kind 12) reads. */
typealias SimklAuthState = app.ui.settings.ProviderStatus

/**
 * A service's QR sign-in dialog (app/ui/UiContentLambda kinds 8, 11, 12): the service's name, the code (after the instruction) and where to enter it,
 * the status or the error, the missing-credentials notice when there is neither a code nor a sign-in under way, then open,
 * retry and cancel ([cancelLabel] when the service gives its own). No QR code is drawn here.
 */
object QrAuthContent {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun render(
        title: String, qrPainter: Any?, logoDescription: String, qrDescription: String, awaitingInstruction: String, userCode: String?,
        verificationUrl: String?, directUrl: String?, expiresAt: Long?, connecting: Boolean, awaiting: Boolean, statusMessage: String?,
        error: String?, profileLoading: Boolean, missingText: String, onOpen: Any?, onRetry: Any?, onCancel: Any?,
        cancelLabel: String?, composer: h1.o_2?, changed: Int, changed1: Int,
    ) = content(title, awaitingInstruction, userCode, verificationUrl, connecting, awaiting, statusMessage, error, missingText,
        onOpen as Function0<*>, onRetry as Function0<*>, onCancel as Function0<*>, cancelLabel)

    @Composable
    private fun content(
        title: String, awaitingInstruction: String, userCode: String?, verificationUrl: String?, connecting: Boolean, awaiting: Boolean,
        statusMessage: String?, error: String?, missingText: String, onOpen: Function0<*>, onRetry: Function0<*>, onCancel: Function0<*>,
        cancelLabel: String?,
    ) {
        Text(title)
        // The instruction, then the code it names and where to enter it.
        if (userCode != null) {
            Text(awaitingInstruction)
            Text(userCode)
        }
        if (verificationUrl != null) Text(verificationUrl)
        (error ?: statusMessage)?.let { Text(it) }
        if (userCode == null && !connecting && !awaiting && error == null) Text(missingText)
        if (verificationUrl != null) Button(onClick = { onOpen() }) { Text(verificationUrl) }
        Button(onClick = { onRetry() }) { Text(stringResource(R.string.action_retry)) }
        Button(onClick = { onCancel() }) { Text(cancelLabel ?: stringResource(R.string.action_cancel)) }
    }
}
