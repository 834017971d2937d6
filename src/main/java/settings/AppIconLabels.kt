package settings

import androidx.compose.runtime.Composer
import app.ui.settings.appIconLabel
import com.sysalin.tv.domain.model.AppIconOption

/** An app icon's name, in the compiled form (option, composer) that the app icon row calls. */
object AppIconLabels {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun label(option: AppIconOption, composer: Composer): String = option.appIconLabel()
}
