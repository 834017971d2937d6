package app.home

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Collection

/**
 * A collection's row in home's row list (AccountItem): its title and a card per folder; a card's click hands the
 * collection's and the folder's ids to [onFolderClick] (as home's onCollectionFolderClick takes them), its focus its
 * index to [onFocused]. The other values are the row's looks and positions, which this plain row does not read.
 */
@Composable
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CollectionRowSection(
    collection: Collection, onFolderClick: Function2<*, *, *>, header: Any?, listState: Any?, cardStyle: Any?,
    initialIndex: Int, onFocused: Function1<*, *>, modifier: Any?, focusRequester: Any?,
) {
    Text(collection.title)
    LazyRow {
        itemsIndexed(collection.folders) { index, folder ->
            Card(
                onClick = { (onFolderClick as (Any?, Any?) -> Any?)(collection.id, folder.id) },
                modifier = Modifier.onFocusChanged { if (it.isFocused) (onFocused as (Any?) -> Any?)(index) },
            ) { Text(folder.title) }
        }
    }
}
