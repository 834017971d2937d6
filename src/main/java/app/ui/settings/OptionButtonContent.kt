package app.ui.settings

import androidx.tv.material3.Text
import app.design.tokens.LocalColors

/**
 * The content of an option row's button (SelectableListItem): the option's title, in the accent
 * colour when the option is selected. Kind 0 builds it as (selected, item), the others as (item, selected).
 */
class ButtonContent(private val item: OptionItem, private val selected: Boolean) :
    (e0.v_2, h1.o_2, Int) -> Unit {
    constructor(selected: Boolean, item: OptionItem) : this(item, selected)

    override fun invoke(scope: e0.v_2, composer: h1.o_2, changed: Int) {
        Text(text = item.title, color = if (selected) LocalColors.current.accent else LocalColors.current.textPrimary)
    }
}
