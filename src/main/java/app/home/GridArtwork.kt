package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CollectionFolder


/** A collection folder's tile: its emoji, when it has one, over its title. */
@Composable
fun CollectionFolderArtwork(shape: Shape, depthStyle: CardDepthStyle, folder: CollectionFolder, isFocused: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column {
            folder.coverEmoji?.let { Text(it) }
            Text(folder.title)
        }
    }
}

/** The "see all" tile at the end of a catalog's cells. */
@Composable
fun SeeAllArtwork(shape: Shape, depthStyle: CardDepthStyle) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.home_see_all))
    }
}
