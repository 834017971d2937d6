/*
 * Holds an HTTP response's status code, body text, and headers kept in insertion order.
 */
package app.core

data class SimklRawHttpResponse(
    val status: Int,
    val body: String,
    val headers: LinkedHashMap<String, String>,
)
