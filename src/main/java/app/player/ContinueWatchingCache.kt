package app.player

import androidx.tv.material3.Card
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope

/**
 * The player's stream list's element (ListContentBuilder kind 0): the stream at the index, its name and addon, whose click
 * hands it to [onClick]. The other lists and states are carried only.
 */
@Suppress("unused")
class ContinueWatchingCache(
    private val streams: List<*>,
    private val map: Map<*, *>,
    private val items: List<*>,
    private val state: PlayerUiState,
    private val onClick: (Any?) -> Any?,
    private val query: h1.k1_2<Any?>,
    private val filters: List<*>,
    private val sortState: List<*>,
    private val scope: CoroutineScope,
    private val selectedState: h1.k1_2<Any?>,
    private val pendingState: h1.k1_2<Any?>,
    private val dismissState: h1.k1_2<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?) {
        val stream = streams[index as Int] as Stream
        Card(onClick = { onClick(stream) }) { Text(listOfNotNull(stream.name ?: stream.title, stream.addonName).joinToString(" ")) }
    }
}
