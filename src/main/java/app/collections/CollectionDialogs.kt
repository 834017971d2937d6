package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import x1.Slots

/**
 * The buttons of the collection editor's confirmations (app.home.UiLambda kinds 25 and 26): a folder's removal (cancel,
 * delete) and a collection's deletion (cancel, confirm: CollectionEditorLambda 25 and 24).
 */
object CollectionDialogs {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun folderButton(onClick: Function0<Unit>, modifier: app.ui.modifier.Modifier?, destructive: Boolean, content: Any?, composer: Composer?, changed: Int, defaults: Int) =
        Slots.clickable(composer, modifier, onClick, true) { Slots.scoped(content, e0.z1_2.a, composer) }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun collectionButton(onClick: Function0<Unit>, modifier: app.ui.modifier.Modifier?, content: Any?, composer: Composer?, changed: Int, defaults: Int) =
        Slots.clickable(composer, modifier, onClick, true) { Slots.scoped(content, e0.z1_2.a, composer) }

    val folderCancelContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.collections_cancel)) }
    val folderConfirmContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_delete)) }
    val collectionCancelContent: @Composable RowScope.() -> Unit = { CollectionEditorLambda(25)(androidx.compose.runtime.currentComposer, 0) }
    val collectionConfirmContent: @Composable RowScope.() -> Unit = { CollectionEditorLambda(24)(androidx.compose.runtime.currentComposer, 0) }
}

/** A tab row's tabs and the selected one's index (app.home.UiLambda's tabs kind). */
data class TabsUiState(val tabs: List<tabs.TabItem>, val selectedIndex: Int)
