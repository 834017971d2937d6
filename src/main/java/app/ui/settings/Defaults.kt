package app.ui.settings

import androidx.tv.material3.Text
import app.state.Composer
import x1.Slots

/** Settings rows' composables under the name ContentRowComposable calls. */
object Defaults {
    /** A content row: its title and subtitle; selecting it hands the title to [onSelect]. */
    @JvmStatic
    fun contentRow(
        title: String, changedBits: Int, flags: Int, subtitle: String?, brush: app.graphics.GradientBrush?,
        onSelect: (Any?) -> Unit, itemWidth: Int, composer: Composer, changed: Int, flags2: Int,
    ) = composer.restartGroup(ContentRowComposable(title, changedBits, flags, subtitle, brush, onSelect, itemWidth, changed, flags2)) {
        Slots.clickable(composer, null, { onSelect(title) }, true) {
            Text(text = title)
            if (subtitle != null) Text(text = subtitle)
        }
    }
}
