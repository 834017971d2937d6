package com.sysalin.tv.core.plugin

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Messages that plugins ask to show the user: the plugin message dialog shows each, and closing it calls onDismiss. */
object PluginUserMessageBus {
    class Message(val pluginName: String, val text: String, val title: String?, val onDismiss: () -> Unit)

    private val pending = MutableSharedFlow<Message>(extraBufferCapacity = 16)
    val messages: SharedFlow<Message> = pending

    fun show(pluginName: String, text: String, title: String?, onDismiss: () -> Unit) {
        pending.tryEmit(Message(pluginName, text, title, onDismiss))
    }
}
