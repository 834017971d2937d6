package icons

import androidx.compose.ui.graphics.vector.ImageVector

/** The app's own icons that the SysalinTr workspace's tab rail and the search screen show. */
object AppIcons {
    private val catalogs = ImageVector("Catalogs")
    private val plugins = ImageVector("Plugins")
    private val error = ImageVector("Error")
    private val empty = ImageVector("Empty")
    private val server = ImageVector("Server")
    private val check = ImageVector("Check")

    @JvmStatic fun catalogsIcon(): ImageVector = catalogs

    @JvmStatic fun pluginsIcon(): ImageVector = plugins

    /** The search screen's start hint (app.ui.SearchContentLambda). */
    @JvmStatic fun searchIcon(): ImageVector = app.privavia.getSearchIcon()

    /** An error line's icon (app.ui.ScreenContentLambda kind 16). */
    @JvmStatic fun errorIcon(): ImageVector = error

    /** An empty state's icon (app.profile.ui.SettingsLambda: the search's start and no-results states). */
    @JvmStatic fun emptyState(): ImageVector = empty

    /** A media server connection's icon (app.ui.CollectionContentLambda kind 3). */
    @JvmStatic fun serverIcon(): ImageVector = server

    /** The check mark on the app icon in use (app.player.ComposeLambdaWrapper kind 2). */
    @JvmStatic fun check(): ImageVector = check
}
