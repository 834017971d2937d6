package n0

import androidx.compose.ui.graphics.Color

/** A card's scrim under its logo or title (kinds 24 and 25): a dark veil over the card's image. */
class a_2(private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(scope: Any?) {
        (scope as g2.d_2).drawRect(Color(0x99000000L))
    }
}
