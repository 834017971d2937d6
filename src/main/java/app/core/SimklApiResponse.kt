/*
 * Holds one response: status code, body text, ordered headers, soft-success flag.
 */
package app.core

data class SimklApiResponse(
    val status: Int,
    val body: String,
    val headers: LinkedHashMap<String, String>,
    val isSoftSuccess: Boolean,
)
