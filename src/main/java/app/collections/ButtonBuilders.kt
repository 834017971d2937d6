package app.collections

import androidx.tv.material3.Text

/** The collection editor's list headers (ButtonLabelLambda kinds 6 to 8). */
object ButtonBuilders {
    /** A section's title over the list below it. */
    @JvmStatic
    fun sectionTitle(changed: Int, composer: Any?, title: String) {
        Text(title)
    }
}
