// Stands for the image loader's AsyncImage under its older package name, with its load callback;
// handed on to the one image stand-in (coil3.compose.AsyncImage): nothing is fetched, so onSuccess
// is not called.
package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: app.ui.modifier.Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onSuccess: ((Any?) -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
) = coil3.compose.AsyncImage(model, contentDescription, modifier, placeholder, error, fallback, contentScale)
