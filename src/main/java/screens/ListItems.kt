@file:JvmName("ListItemsKt")

package screens

import androidx.compose.ui.Modifier
import app.home.SelectableChip
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** A list's entry: its title and the line under it. */
data class ListItemModel(val title: String, val subtitle: String?)

/** The entry as a chip (ComposeContentLambda kind 4), selected or not; a click runs [onClick]. */
fun ListItemRow(item: ListItemModel, selected: Boolean, onClick: Function0<*>, focusRequester: c2.a0_2?, onSecondaryClick: Function0<*>,
                onTertiaryClick: Function0<*>, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(item, selected, onClick, focusRequester, onSecondaryClick, onTertiaryClick, changed)) {
    SelectableChip(item.title, item.subtitle, selected, { onClick() }, Modifier, composer, 0)
}
