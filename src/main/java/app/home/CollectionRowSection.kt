package app.home

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Collection

/**
 * A collection's row in home's row list (AccountItem): its title and a folder card per folder; a card's click hands the
 * collection's and the folder's ids to [onFolderClick] (as home's onCollectionFolderClick takes them), its focus its
 * index to [onFocused]; [cardStyle] sizes the cards. The other values are the row's looks and positions, which this plain row does not read.
 */
@Composable
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun CollectionRowSection(
    collection: Collection, onFolderClick: Function2<*, *, *>, header: Any?, listState: Any?, cardStyle: Any?,
    initialIndex: Int, onFocused: Function1<*, *>, modifier: Any?, focusRequester: Any?,
) {
    Text(collection.title)
    LazyRow {
        // Each folder is home's folder card (CollectionFolderCard, which draws the first commit's CollectionCardContent).
        itemsIndexed(collection.folders) { index, folder ->
            CollectionFolderCard(folder, collection.id, false, cardStyle as app.ui5.PosterCardStyle,
                { (onFolderClick as (Any?, Any?) -> Any?)(collection.id, folder.id) }, null, { (onFocused as (Any?) -> Any?)(index) })
        }
    }
}
