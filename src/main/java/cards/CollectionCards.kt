package cards

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.CollectionFolder
import depth.cardDepth as depthOf

/** [modifier] with the card depth of [surface] in [style] (depth.cardDepth, in the form compiled callers use). */
fun cardDepth(modifier: Modifier, shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, elevation: Float): Modifier =
    modifier.depthOf(shape, surface, style, elevation)

/** The image a collection folder's card shows: its cover image. */
fun collectionCoverUrl(folder: CollectionFolder): String? = folder.coverImageUrl
