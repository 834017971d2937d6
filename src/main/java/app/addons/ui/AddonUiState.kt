package app.addons.ui

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.Addon

/**
 * The addon manager's state (the install card reads it as AddonInstallState): the installed addons in order, the URL being typed, the install's
 * progress and message, and the change a phone sent to the configuration server (qrUrl while it
 * runs) waiting for review.
 */
data class AddonUiState(
    @JvmField val addons: List<Addon> = emptyList(),
    val addonUrl: String = "",
    val isInstalling: Boolean = false,
    val error: String? = null,
    val statusMessage: String? = null,
    val isStatusError: Boolean = false,
    val qrUrl: String? = null,
    val pendingChange: PendingChangeInfo? = null,
) {
    /** The configuration server's URL as a QR code; the plain form draws none (AddonSectionContent reads it). */
    @JvmField val qrBitmap: Bitmap? = null
}

typealias AddonInstallState = AddonUiState
