package app.search

import androidx.compose.runtime.Composer
import androidx.tv.material3.Card
import androidx.tv.material3.Text

/** The search screen's filter card under the name that its restart block (CardLambda) calls. */
object FilterTab {
    /** A card with its title: a click (while enabled) or a long click hands on the title. */
    @JvmStatic
    fun renderFilterCard(
        modifier: x1.q_2, title: String, enabled: Boolean, leading: c2.a0_2, trailing: c2.a0_2, onClick: (String) -> Unit,
        onLongClick: (String) -> Unit, onFocus: () -> Unit, focused: Boolean, selected: Boolean, elevation: Float, onHover: () -> Unit,
        onPress: () -> Unit, onRelease: () -> Unit, icon: c2.a0_2, loading: Boolean, keyboard: y2.m2_2?, subtitle: c2.a0_2,
        flag: Boolean, composer: Any?, changed: Int,
    ) {
        (composer as Composer).f0(-3)
        Card(onClick = { if (enabled) onClick(title) }, onLongClick = { onLongClick(title) }) { Text(title) }
        composer.u().d = CardLambda(modifier, title, enabled, leading, trailing, onClick, onLongClick, onFocus, focused, selected, elevation,
            onHover, onPress, onRelease, icon, loading, keyboard, subtitle, flag, changed)
    }
}
