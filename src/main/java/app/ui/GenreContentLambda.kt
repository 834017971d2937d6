package app.ui

import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * An entry of LazyColumnContent's list (its [mode] is the list's kind): the header that [headers] holds for the
 * entry's index, if any, then the entry as a button that hands it to [onClick].
 */
class GenreContentLambda(
    val items: List<Any?>,
    val headers: Map<Any?, Any?>,
    val compact: Boolean,
    val entries: List<Any?>,
    val focusRequester: c2.a0_2,
    val onClick: Function1<Any?, Unit>,
    val mode: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val entry = entries[index as Int]
        headers[index]?.let { Text(it.toString()) }
        Button(onClick = { onClick(entry) }) { Text(entry.toString()) }
    }
}
