package app.ui

import androidx.compose.runtime.MutableState
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import mediabrowser.AuthorizedApiBase

/**
 * Lazy-list item content picked by [kind]: 3, a kind of media server that can be added (LazyScreenLambda kind 7), named
 * on a button that opens the add dialog for it; the first takes [modifier].
 */
class RepositoryItemLambda(
    private val items: List<*>,
    private val connected: List<*>,
    private val owner: Any?,
    private val modifier: app.ui.modifier.q_2,
    private val dialogState: h1.k1_2<*>,
    private val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val client = items[(index as Number).toInt()] as AuthorizedApiBase
        Surface(
            onClick = { (dialogState as MutableState<Any?>).value = client },
            modifier = if (client === items.first()) modifier else androidx.compose.ui.Modifier,
        ) { Text(text = client.displayName) }
    }
}
