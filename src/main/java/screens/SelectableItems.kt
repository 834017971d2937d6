/*
 * Shows one settings choice as a SelectableChip wrapped in restartGroup; a click on the chip runs
 * onClick.
 */
@file:JvmName("SelectableItemsKt")

package screens

import androidx.compose.ui.Modifier
import app.home.SelectableChip
import app.ui.settings.SelectableItem
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup
import app.ui.ComposeContentLambda

/** The choice as a chip, selected or not; a click runs [onClick]. */
fun SelectableItemRow(item: SelectableItem, selected: Boolean, onClick: Function0<*>, onSecondaryClick: Function0<*>,
                      focusRequester: c2.a0_2?, nextFocusRequester: c2.a0_2?, composer: h1.o_2, changed: Int) =
    (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(item, selected, onClick, onSecondaryClick, focusRequester, nextFocusRequester, changed)) {
    // The chip's label is the item's id turned into text, with no subtitle; an id of 3 shows "3".
    SelectableChip(item.id.toString(), null, selected, { onClick() }, Modifier, composer, 0)
}
