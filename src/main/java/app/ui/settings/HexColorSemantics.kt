/*
 * Semantics lambda for a color option that passes the selected flag to one helper and passes text
 * joining the label with the color's formatted hex form to another.
 */
package app.ui.settings

import com.sysalin.tv.domain.model.formatHexColor

class HexColorSemantics(
    val selected: Boolean,
    val label: String,
    val color: Int
) : Function1<f3.c0_2, Unit> {
    override fun invoke(receiver: f3.c0_2) {
        f3.a0_2.f(receiver, selected)
        val hex = formatHexColor(color)
        // Content description reads as "<label>, <hex color>"
        f3.a0_2.d(receiver, "$label, $hex")
    }
}
