/*
 * Draws the "see all" tile that ends a catalog's cells: its label centered in a box that fills the
 * tile.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Text
import androidx.compose.ui.res.stringResource
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CardDepthStyle

/** The "see all" tile at the end of a catalog's cells. */
@Composable
fun SeeAllArtwork(shape: Shape, depthStyle: CardDepthStyle) {
    // The box takes the cell's full size, so the label stays centered whatever size the cell is
    // given.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The label is the home_see_all string resource, so it follows the app's locale.
        Text(stringResource(R.string.home_see_all))
    }
}
