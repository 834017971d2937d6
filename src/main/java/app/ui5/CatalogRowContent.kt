package app.ui5

import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.home2.stringResource
import com.manitux.nuviotv.R

/**
 * Shared composables of the catalog rows and screens around them, called with a composer and its
 * changed flags (their restart blocks call them again).
 */
object CatalogRowContent {
    /** Shows [content] while [visible]; the fade's [alpha] is drawing, which this build does not do. */
    @JvmStatic
    fun FadingContent(visible: Boolean, alpha: Float, content: r1.s_2, composer: Any?, changed: Int) {
        if (visible) content.invoke(composer, 0)
    }

    /** The app's wordmark: [text], else the app's name; the [resId] image and [height] are drawing. */
    @JvmStatic
    fun BrandWordmark(height: Float, modifier: app.ui.modifier.Modifier?, text: String?, resId: Int?, composer: Any?, changed: Int, defaults: Int) {
        Text(text ?: stringResource(R.string.app_name), modifier ?: Modifier)
    }
}
