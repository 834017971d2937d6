/*
 * Pairs a path with query values, defaulting to no query entries.
 */
package mediabrowser

data class Endpoint(val path: String, val query: Map<String, Any?> = emptyMap())
