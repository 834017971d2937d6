package app.player

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url

/**
 * Variants 0 and 1 behave the same: they forward value to handler only when focused and value is
 * non-null. Variants 2–5 pass value and handler to the SSE builders, and variant 7 and above pass
 * them to the websocket builders.
 */
class HttpRequestAction(
    private val value: String?,
    private val variant: Int,
    private val handler: ((Any?) -> Any?)?
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (variant) {
            0 -> {
                // obj must be a c2.FocusInfoImpl here, or the cast throws ClassCastException.
                // Variants 2 and up likewise require obj to be an HttpRequestBuilder.
                val stateAndIsFocused = obj as c2.FocusInfo
                if ((stateAndIsFocused as c2.FocusInfoImpl).isFocused) {
                    val value = value
                    if (value != null) {
                        handler?.invoke(value)
                    }
                }
                Unit
            }
            1 -> {
                val stateAndIsFocused = obj as c2.FocusInfo
                if ((stateAndIsFocused as c2.FocusInfoImpl).isFocused) {
                    val value = value
                    if (value != null) {
                        handler?.invoke(value)
                    }
                }
                Unit
            }
            // The SSE (2-5) and websocket (6 and up) builders take the URL string and the
            // caller's request block: the request gets that URL, then the block runs on it.
            else -> {
                val builder = obj as HttpRequestBuilder
                value?.let { builder.url(it) }
                handler?.invoke(builder)
                Unit
            }
        }
    }
}
