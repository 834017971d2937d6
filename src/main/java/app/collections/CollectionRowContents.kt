package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.tv.material3.Button
import app.ui.modifier.Modifier

/** A collection's or a folder's row button (app.home.CollectionContentLambda): a button holding only [content]. */
@Composable
fun CollectionIconButton(onClick: () -> Unit, modifier: Modifier = androidx.compose.ui.Modifier, content: @Composable RowScope.() -> Unit) =
    Button(onClick = onClick, modifier = modifier, content = content)

/**
 * The contents of a collection's and a folder's row buttons (app.home.CollectionContentLambda cases 2 and 3): the first commit's
 * ButtonLabelLambda kinds, each an icon with its description (a folder's edit 3 and remove 5; a collection's move up 9, move down 10,
 * edit 11 and delete 12).
 */
object CollectionRowContents {
    val editIcon: @Composable RowScope.() -> Unit = { ButtonLabelLambda(3)(this, currentComposer, 0) }
    val deleteIcon: @Composable RowScope.() -> Unit = { ButtonLabelLambda(5)(this, currentComposer, 0) }
    val moveUpLabel: @Composable RowScope.() -> Unit = { ButtonLabelLambda(9)(this, currentComposer, 0) }
    val moveDownLabel: @Composable RowScope.() -> Unit = { ButtonLabelLambda(10)(this, currentComposer, 0) }
    val editLabel: @Composable RowScope.() -> Unit = { ButtonLabelLambda(11)(this, currentComposer, 0) }
    val deleteLabel: @Composable RowScope.() -> Unit = { ButtonLabelLambda(12)(this, currentComposer, 0) }
}
