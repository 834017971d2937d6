package combining

import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import kotlin.coroutines.Continuation

/** The plugins' state as the plugins screen shows it (PluginStateCombiner kind 5). */
data class PluginsState(val enabled: Boolean, val groupStreamsByRepository: Boolean, val repositories: List<PluginRepository>, val scrapers: List<ScraperInfo>)

/**
 * combine() transforms of the plugins' state, picked by kind: 3 gives the installed scrapers while
 * plugins are on, and none while they are off; 5 joins the four plugin flows into a [PluginsState].
 */
@Suppress("UNCHECKED_CAST")
class PluginStateCombiner(private val kind: Int, private val arity: Int, private val completion: Continuation<*>?) : suspend (Any?, Any?) -> Any?,
    suspend (Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? = when (kind) {
        5 -> PluginsState(first as Boolean, second as Boolean, third as List<PluginRepository>, fourth as List<ScraperInfo>)
        else -> error("PluginStateCombiner kind $kind is not in the build")
    }

    override suspend fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        3 -> if (first as Boolean) second as List<ScraperInfo> else emptyList()
        else -> error("PluginStateCombiner kind $kind is not in the build")
    }
}
