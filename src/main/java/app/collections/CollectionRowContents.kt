package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.ui.modifier.Modifier
import com.manitux.nuviotv.R

/** A collection's or a folder's row button (app.home.CollectionContentLambda): a button holding only [content]. */
@Composable
fun CollectionIconButton(onClick: () -> Unit, modifier: Modifier = androidx.compose.ui.Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick = onClick, modifier = modifier, content = content)

/** The contents of a collection's and a folder's row buttons (app.home.CollectionContentLambda cases 2 and 3). */
object CollectionRowContents {
    val editIcon: @Composable RowScope.() -> Unit = { Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.cd_edit)) }
    val deleteIcon: @Composable RowScope.() -> Unit = { Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.cd_delete)) }
    val moveUpLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_move_up)) }
    val moveDownLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_move_down)) }
    val editLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cd_edit)) }
    val deleteLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_delete)) }
}
