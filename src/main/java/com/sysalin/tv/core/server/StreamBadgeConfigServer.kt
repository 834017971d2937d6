package com.sysalin.tv.core.server

import com.sysalin.tv.domain.model.StreamBadge
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/** The stream badges' configuration server (the phone's page of the badges that rules put on streams). */
class StreamBadgeConfigServer {
    companion object {
        /** The page's state: the badges a rule can put on a stream, by name. */
        @JvmStatic
        fun build(builder: JsonObjectBuilder) {
            builder.put("badges", JsonArray(StreamBadge.entries.map { JsonPrimitive(it.name) }))
        }
    }
}
