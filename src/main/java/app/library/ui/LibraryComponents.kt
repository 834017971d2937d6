package app.library.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The library's composables in the form a restart lambda recomposes them (app.ui.LambdaDispatcher kind 2). */
object LibraryComponents {
    /**
     * A source's entries ([kind]: saved, servers, lists, cloud): each a button that hands it to [onSelect], the first under
     * [focusRequester]. [onMove] (an entry and where it goes) is carried only: no line says which key moves an entry.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SourceList(items: ArrayList<Any?>, kind: SourceKind, focusRequester: c2.a0_2, onSelect: Function1<Any?, Unit>, onMove: (Any?, Any?) -> Unit,
                   composer: h1.o_2, changed: Int) {
        items.forEachIndexed { index, item ->
            Button(onClick = { onSelect(item) }, modifier = if (index == 0) Modifier.focusRequester(focusRequester) else Modifier) { Text(item.toString()) }
        }
    }
}
