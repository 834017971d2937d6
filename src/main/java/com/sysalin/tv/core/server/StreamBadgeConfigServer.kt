package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.StreamBadge
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/** The stream badges' configuration server (the phone's page of the badges that rules put on streams). */
class StreamBadgeConfigServer {
    companion object {
        /** Starts the badge page's server on a free port (its answers go to the callbacks); null when none is free. */
        @Suppress("UNUSED_PARAMETER")
        fun startOnAvailablePort(onSave: (String) -> Unit, onReset: () -> Unit, context: android.content.Context, onSaveAddon: (String) -> Unit) =
            PhoneConfigServer.startOn(8120..8129) { PhoneConfigServer(it, onSave, onReset, onSaveAddon) }

        /** The page's state: the badges a rule can put on a stream, by name. */
        @JvmStatic
        fun build(builder: JsonObjectBuilder) {
            builder.put("badges", JsonArray(StreamBadge.entries.map { JsonPrimitive(it.name) }))
        }
    }
}
