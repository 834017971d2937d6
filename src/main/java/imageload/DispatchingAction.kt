package imageload

import com.sysalin.tv.core.plugin.PluginUserMessageBus

/**
 * Closes the plugin message that shows (kind 2: app.ui5.PluginMessageDialog's dismiss): the next
 * queued message takes its place, then the plugin hears that its message was dismissed. Kind 9 is
 * the player route's back (RouteScreen kind 17, over the route's entry and controller): it leaves the player. Kind 12 is
 * the sync server's switch (ActionDispatchReference 14): it saves the verified server and answers whether that took.
 */
class DispatchingAction(private val first: Any?, private val second: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        if (kind == 9) {
            (second as app.ui3.ContextView).popBackStack()
            return Unit
        }
        if (kind == 12) return (first as app.account.ui.ServerSettingsViewModel).configStore.save(second as com.sysalin.tv.domain.model.ServerConfiguration)
        val queue = first as v1.r_2<Any?>
        val pending = second as h1.k1_2<Any?>
        val shown = pending.value as PluginUserMessageBus.Message?
        pending.value = queue.removeFirstOrNull()
        shown?.onDismiss?.invoke()
        return Unit
    }
}
