package app.search

import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.tv.material3.Text
import app.ui.MetaDetailsViewModel

/**
 * The content of the detail route ("detail/{itemId}/{itemType}?addonBaseUrl=...", kind 1): the
 * title's view model, kept by the route's back stack entry, loads the title from the addons with
 * the route's arguments. The detail screen's list (app.ui.MetaDetailsContent and the
 * DetailComponents sections) is not in the build yet; until it is, the route shows the title's
 * name, or why it could not be loaded.
 */
class DetailRouteContent(
    val navController: m5.n0_2,
    val parentController: m5.n0_2,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val viewModel: MetaDetailsViewModel = hiltViewModel(entry as NavBackStackEntry)
        val state = viewModel.uiState.collectAsState().value
        val text = state.meta?.name ?: state.error
        if (text != null) Text(text)
        return Unit
    }
}
