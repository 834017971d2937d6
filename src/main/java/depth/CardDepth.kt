package depth

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/** A card drawn with depth (a shadow under its shape, raised by [elevation] dp) where [style] turns depth on for its [surface]. */
fun Modifier.cardDepth(shape: Shape, surface: CardDepthSurface, style: CardDepthStyle, elevation: Float): Modifier =
    if (style.isSurfaceEnabled(surface)) shadow((6 + elevation).dp, shape) else this
