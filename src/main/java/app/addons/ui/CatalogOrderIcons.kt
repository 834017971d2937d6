package app.addons.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/** The catalog order row's move buttons (app.home.UiLambda kind 22): no arrow is drawn here, so each shows its word. */
object CatalogOrderIcons {
    val moveUp: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_move_up)) }
    val moveDown: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_move_down)) }
}
