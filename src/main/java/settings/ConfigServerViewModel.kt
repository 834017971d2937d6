package settings

import android.graphics.Bitmap

/** A phone configuration server's state: whether it runs, its address and QR code, or why it did not start. */
data class PosterServerState(val isRunning: Boolean = false, val qrBitmap: Bitmap? = null, val url: String? = null, val errorMessage: String? = null)

data class BadgeServerState(val isRunning: Boolean = false, val qrBitmap: Bitmap? = null, val globalConfigServerUrl: String? = null, val errorMessage: String? = null)

/** The phone configuration servers' holder (FunctionRefDispatcher 26-29): the layout settings' view model. */
typealias ConfigServerViewModel = app.ui.settings.LayoutSettingsViewModel
