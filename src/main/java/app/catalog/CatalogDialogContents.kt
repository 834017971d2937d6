package app.catalog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * The buttons of a collection's editor dialog (app.home.CollectionContentLambda case 1): edit, the secondary action
 * (save), delete (an existing collection only) and cancel. No file names their labels; these are the plain ones.
 */
object CatalogDialogContents {
    val primaryActionContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_edit)) }
    val secondaryActionContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_save)) }
    val tertiaryActionContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_delete)) }
    val dismissActionContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_cancel)) }
}
