package app.ui5

import com.sysalin.tv.core.plugin.PluginUserMessageBus
import kotlinx.coroutines.CoroutineScope

/**
 * The plugin message dialog's effect: takes each message that plugins send (PluginUserMessageBus)
 * into [pending] when nothing shows, else queues it in [queue] behind the one that shows.
 */
class MutableStateHolder(
    private val queue: v1.r_2<Any?>,
    private val pending: h1.k1_2<Any?>,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PluginUserMessageBus.messages.collect { message ->
            if (pending.value == null) pending.value = message else queue.add(message)
        }
    }
}
