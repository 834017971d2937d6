package net

/** A stream's request headers as the diagnostics keep them: a JSON object of names and values. */
class HeaderSnapshot(private val headers: Map<String, String>) {
    override fun toString(): String = org.json.JSONObject(headers.toSortedMap() as Map<*, *>).toString()
}
