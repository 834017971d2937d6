package app.ui.settings

import androidx.compose.ui.res.stringResource
import app.mediaserver.ServerConnection
import com.manitux.nuviotv.R

/**
 * A media server page's switch (app.home.ScreenLambda kind 4), with [description] under its title: kind 0 the catalog
 * metadata from the server, 1 the import of its watch state.
 */
class ServerSectionContent(
    private val description: String,
    private val connection: ServerConnection,
    private val viewModel: PlaybackLogSink,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = if (kind == 0) {
        SettingsToggleItem(stringResource(R.string.servers_use_catalog_metadata), description, connection.useCatalogMetadata, ConnectionToggleAction(viewModel, connection, 2))
    } else {
        SettingsToggleItem(stringResource(R.string.servers_import_watch_state), description, connection.importWatchState, ConnectionToggleAction(viewModel, connection, 1))
    }
}
