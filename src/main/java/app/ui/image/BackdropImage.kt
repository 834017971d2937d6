package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.artwork.ArtworkPalette
import coil3.compose.AsyncImage

/** A page's backdrop behind its content: the image that [request] loads, faded to [alpha]. */
object BackdropImage {
    @Composable
    fun render(request: ArtworkPalette, contentDescription: String?, modifier: Modifier, placeholder: Any?, contentScale: ContentScale, alpha: Float) {
        AsyncImage(request, contentDescription, modifier, contentScale = contentScale, alpha = alpha)
    }
}
