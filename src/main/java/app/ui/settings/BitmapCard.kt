package app.ui.settings

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Surface
import app.design.tokens.LocalAppColors
import app.ui.DeferredContentLambda

/** A card that shows [bitmap] (its restart block is DeferredContentLambda kind 2): it takes [focus], shows its border in the primary colour while [selected]; a click runs onClick while [enabled]. */
@Composable
fun BitmapCard(bitmap: Bitmap, enabled: Boolean, focus: FocusRequester, selected: Boolean, onClick: () -> Unit, modifier: x1.q_2, composer: Any?, changed: Int) {
    (composer as androidx.compose.runtime.Composer).f0(-15)
    Surface(onClick = onClick, modifier = modifier.focusRequester(focus), enabled = enabled,
            border = if (selected) LocalAppColors.current.primary else null) {
        Image(coil3.compose.rememberAsyncImagePainter(bitmap), null)
    }
    composer.u().d = DeferredContentLambda(bitmap, enabled, focus, selected, onClick, modifier, changed)
}
