package settings

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.server.PhoneConfigServer
import kotlinx.coroutines.flow.MutableStateFlow

/** A phone configuration server's state: whether it runs, its address and QR code, or why it did not start. */
data class PosterServerState(val isRunning: Boolean = false, val qrBitmap: Bitmap? = null, val url: String? = null, val errorMessage: String? = null)

data class BadgeServerState(val isRunning: Boolean = false, val qrBitmap: Bitmap? = null, val globalConfigServerUrl: String? = null, val errorMessage: String? = null)

/**
 * The phone configuration servers of the custom posters and the stream badges (FunctionRefDispatcher 26-29 start and
 * stop them). What a phone saves is kept here as sent (JSON); a reset drops it.
 */
class ConfigServerViewModel(val context: Context) : ViewModel() {
    val posterServerState = MutableStateFlow(PosterServerState())
    val badgeServerState = MutableStateFlow(BadgeServerState())
    var posterServer: PhoneConfigServer? = null
    var badgeServer: PhoneConfigServer? = null

    val posterConfig = MutableStateFlow<String?>(null)
    val streamBadgeConfig = MutableStateFlow<String?>(null)
    val streamBadgeAddonConfig = MutableStateFlow<String?>(null)

    fun savePosterConfig(json: String) { posterConfig.value = json }

    fun resetPosterConfig() { posterConfig.value = null }

    fun saveStreamBadgeConfig(json: String) { streamBadgeConfig.value = json }

    fun resetStreamBadgeConfig() { streamBadgeConfig.value = null }

    fun saveStreamBadgeAddonConfig(json: String) { streamBadgeAddonConfig.value = json }
}
