package app.ui.settings

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.sysalin.tv.domain.model.AppIconOption

/**
 * The launcher icon: the manifest holds one launcher alias of MainActivity per AppIconOption
 * ("com.sysalin.tv.icon.ORIGINAL" ..., only the original enabled there). Setting an icon enables its alias and
 * disables the others, so the launcher shows that icon and banner.
 */
class AppIconManager(private val context: Context) {
    private fun alias(option: AppIconOption) = ComponentName(context.packageName, "com.sysalin.tv.icon.${option.name}")

    /** The icon in use: the alias enabled here, else the original that the manifest enables. */
    val current: AppIconOption
        get() = AppIconOption.entries.firstOrNull {
            context.packageManager.getComponentEnabledSetting(alias(it)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } ?: AppIconOption.ORIGINAL

    /** Switches the launcher to [option]'s icon; false when the package manager refuses. */
    fun setIcon(option: AppIconOption): Boolean = runCatching {
        for (other in AppIconOption.entries) {
            val state = if (other == option) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            context.packageManager.setComponentEnabledSetting(alias(other), state, PackageManager.DONT_KILL_APP)
        }
    }.isSuccess
}
