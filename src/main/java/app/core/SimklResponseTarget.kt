/*
 * Wraps one SimklMedia; internal, so visible only within its module.
 */
package app.core

internal data class SimklResponseTarget(
    val media: SimklMedia,
)
