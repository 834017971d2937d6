package filters

import androidx.compose.runtime.Composable
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A filter option as app.ui.ActionBar's last kind reads it: its place among the options. */
interface FilterOption {
    val ordinal: Int
}

/** The filter's state (app.ui.ActionBar's last kind): the option chosen. */
class FilterState(val selectedOption: FilterOption?)

/** An option chip's click (app.ui.ActionBar kind 5): [onSelect] gets the option. */
class OptionClick(private val option: String, private val kind: Int, private val onSelect: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any?) -> Any?)(option)
    }
}

/** Option chips (app.ui.ActionBar kind 5). */
object FilterChips {
    @Composable
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun chip(option: String, selected: Boolean, onClick: Function0<*>, modifier: x1.q_2, composer: h1.o_2?, changed: Int) {
        Surface(onClick = { onClick() }, modifier = modifier) { Text(option) }
    }
}
