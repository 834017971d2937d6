package app.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** A folder's card in a collection's row: home's folder card for this collection. */
@Composable
fun CollectionFolderCard(folder: CollectionFolder, collection: Collection, cardStyle: PosterCardStyle, onClick: () -> Unit,
                         onFocused: () -> Unit, modifier: Modifier, focusRequester: FocusRequester?) =
    app.home.CollectionFolderCard(folder, collection.id, false, cardStyle, onClick, focusRequester, onFocused, modifier)

/** A folder card's focus key, as home's grid keys it. */
fun folderFocusKey(collection: Collection, folder: CollectionFolder): String = "col_folder_${collection.id}_${folder.id}"

/** A folder card's focus: its index, the folder and its collection become the focused ones. */
class FolderFocusAction(
    private val index: Int, private val collection: Collection, private val folder: CollectionFolder, private val focusedIndex: MutableIntState,
    private val folderFocusState: MutableState<*>, private val collectionFocusState: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        focusedIndex.intValue = index
        (folderFocusState as MutableState<Any?>).value = folder
        (collectionFocusState as MutableState<Any?>).value = collection
    }
}
