package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons that the SysalinTr workspace's tab rail shows. */
object AppIcons {
    private val catalogs = ImageVector("Catalogs")
    private val plugins = ImageVector("Plugins")

    @JvmStatic fun catalogsIcon(): ImageVector = catalogs

    @JvmStatic fun pluginsIcon(): ImageVector = plugins
}
