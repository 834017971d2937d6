package components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.ui5.PosterCardStyle
import coil3.compose.AsyncImage
import com.sysalin.tv.domain.model.MetaPreview

/** A title's poster card in a row: its poster at the style's size, its name, click and long click. */
@Composable
fun posterCard(
    item: MetaPreview,
    style: PosterCardStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
) {
    Card(onClick = onClick, modifier = modifier.width(style.width).height(style.height), onLongClick = onLongClick) {
        item.poster?.let { AsyncImage(model = it, contentDescription = item.name) }
        Text(text = item.name)
    }
}
