package sources

import androidx.compose.runtime.Composable
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import model.SourceItem

/** The sources list's model (app.ui.ActionBar kind 1 hands it to a source's click). */
interface SourcesViewModel

/** The sources list's state (app.ui.ActionBar kind 1): the key of the source shown as selected. */
class SourcesUiState(val selectedKey: String?)

/** A source's click (app.ui.ActionBar kind 1): the source becomes the state's value and [onSelect] gets it. */
class SourceClickHandler(
    private val source: SourceItem, private val viewModel: SourcesViewModel, private val onSelect: Function1<*, *>,
    private val state: h1.k1_2<Any?>, private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        state.value = source
        (onSelect as (Any?) -> Any?)(source)
    }
}

/** A source's row (app.ui.ActionBar kind 1): its name, clicked with [onClick]. */
object SourceRow {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun render(source: SourceItem, selected: Boolean, onClick: Function0<*>, composer: h1.o_2?, changed: Int) {
        Surface(onClick = { onClick() }) { Text(source.name) }
    }
}
