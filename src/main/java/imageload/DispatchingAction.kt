package imageload

import com.sysalin.tv.core.plugin.PluginUserMessageBus

/**
 * Closes the plugin message that shows (kind 2: app.ui5.PluginMessageDialog's dismiss): the next
 * queued message takes its place, then the plugin hears that its message was dismissed.
 */
class DispatchingAction(private val queue: v1.r_2<Any?>, private val pending: h1.k1_2<Any?>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        val shown = pending.value as PluginUserMessageBus.Message?
        pending.value = queue.removeFirstOrNull()
        shown?.onDismiss?.invoke()
    }
}
