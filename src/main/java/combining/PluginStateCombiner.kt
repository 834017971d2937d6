package combining

import com.sysalin.tv.domain.model.ScraperInfo
import kotlin.coroutines.Continuation

/**
 * combine() transforms of the plugins' state, picked by kind: 3 gives the installed scrapers while
 * plugins are on, and none while they are off.
 */
@Suppress("UNCHECKED_CAST")
class PluginStateCombiner(private val kind: Int, private val arity: Int, private val completion: Continuation<*>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        3 -> if (first as Boolean) second as List<ScraperInfo> else emptyList()
        else -> error("PluginStateCombiner kind $kind is not in the build")
    }
}
