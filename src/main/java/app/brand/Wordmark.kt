package app.brand

import androidx.compose.runtime.Composer

/** The app's wordmark: its name as a title, where the drawer shows no profile. */
object Wordmark {
    @JvmStatic
    fun draw(modifier: app.ui.modifier.Modifier, text: String, color: Any?, letterSpacing: Float, style: Any?, composer: Composer, changed: Int, defaults: Int) =
        y5.g2_2.b(text, modifier, 0L, 0L, app.text.FontWeights.titleWeight, null, 0L, null, 0L, 1, false, 1, 1, null, null, composer, 0, 0, 0)
}
